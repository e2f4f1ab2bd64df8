/*
 * Holds the device and app values of one ad request and turns them into either a query string or a
 * list of name-value pairs, each with an MD5-derived token. The constructor fills the fields,
 * blanks lip, fixes sv and computes ssim from the other fields once, so later setter calls do not
 * refresh ssim. Both serialisers read values through the getters of the passed request, and the
 * token comes from MD5Util hashing a flattened string twice, first with flag false and then with
 * flag true.
 */
package com.cn.valderel.model;

import com.cn.valderel.service.DiankaiAD;
import com.cn.valderel.tools.MD5Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AD_REQUEST {

	// 广告请求参数
	private String as;
	private String at;
	private String dn;
	private String db;
	private String os;
	private String ov;
	private String sw;
	private String sh;
	private String sn;
	private String cid;
	private String cr;
	private String lat;
	private String lng;
	private String isw;
	private String lip;
	private String sim;
	private String aid;
	private String mac;
	private String ap;
	private String ist;
	private String pid;
	private String pn;
	private String mn;
	private String sv;
	private String ssim;
	/**
	 * Stays empty unless setToken is called; neither serialiser reads it, since each computes its
	 * own token.
	 */
	private String token = "";

	public AD_REQUEST(String as, String at, String dn, String db, String os,
			String ov, String sw, String sh, String sn, String cid,
			String cr, String lat, String lng, String isw, String lip,
			String sim, String aid, String mac, String ap, String ist,
			String pid, String pn, String mn) {
		super();
		this.as = as;
		this.at = at;
		this.dn = dn;
		this.db = db;
		this.os = os;
		this.ov = ov;
		this.sw = sw;
		this.sh = sh;
		this.sn = sn;
		this.cid = cid;
		this.cr = cr;
		this.lat = lat;
		this.lng = lng;
		this.isw = isw;
		// setLip or setlip can fill it later, but ssim below is already built from the empty
		// value.
		this.lip = "";// 不使用传入的 IP 地址，直接置空
		this.sim = sim;
		this.aid = aid;
		this.mac = mac;
		this.ap = ap;
		this.ist = ist;
		this.pid = pid;
		this.pn = pn;
		this.mn = mn;
		// The sv version is fixed here whatever the caller passes; only setSv changes it.
		this.sv = "1.0.2";
		// Must come after the other assignments: getssim reads sim, lip, isw, lng, os, db, dn, at
		// and as, and through getSr also lat, cr, cid, sn, sh, sw and ov, and a null among them is
		// joined as the text null.
		this.ssim = getssim();

	}

	public String getAid() {
		return aid;
	}

	public String getAp() {
		return ap;
	}

	public String getAs() {
		return as;
	}

	public String getAt() {
		return at;
	}

	public String getCid() {
		return cid;
	}

	public String getCr() {
		return cr;
	}

	public String getDb() {
		return db;
	}

	public String getDn() {
		return dn;
	}

	public String getIst() {
		return ist;
	}

	public String getIsw() {
		return isw;
	}

	public String getLat() {
		return lat;
	}

	public String getLip() {
		return lip;
	}

	public String getLng() {
		return lng;
	}

	public String getMac() {
		return mac;
	}

	/**
	 * Token for the pair-list form: MD5Util.getStr flattens agr, that string is hashed with flag
	 * false, and the digest is hashed again with flag true.
	 */
	public String getMd5String(AD_REQUEST agr) {
		return MD5Util.getMD5Str(MD5Util.getMD5Str(MD5Util.getStr(agr), false),
				true);
	}

	/**
	 * Token for the query-string form, hashed the same two-step way from the string MD5Util.getStr
	 * builds from this object, al and url; the agr argument is not read.
	 */
	public String getMd5String(AL al, String url, AD_REQUEST agr) {

		return MD5Util.getMD5Str(
				MD5Util.getMD5Str(MD5Util.getStr(this, al, url), false), true);
	}

	public String getMn() {
		return mn;
	}

	public String getOs() {
		return os;
	}

	public String getOv() {
		return ov;
	}

	/**
	 * Takes id and ic from al and every other value from agr, so al must be non-null because it is
	 * read first, and url must be non-null for equals. The type and dpn pair is added only when
	 * url equals DiankaiAD.url_d, and token always comes last.
	 */
	public String getParams(AL al, String url, AD_REQUEST agr) {

		// 拼接除 token 以外的基本请求参数
		String params = "/?id=" + al.getId() + "&ic=" + al.getIc()
				+ "&as=" + agr.getAs() + "&pn=" + agr.getPn() + "&mn="
				+ agr.getMn() + "&sv=" + agr.getSv() + "&ap=" + agr.getAp()
				+ "&at=" + agr.getAt() + "&dn=" + agr.getDn() + "&db="
				+ agr.getDb() + "&os=" + agr.getOs() + "&ov=" + agr.getOv()
				+ "&sw=" + agr.getSw() + "&sh=" + agr.getSh() + "&sn="
				+ agr.getSn() + "&cid=" + agr.getCid() + "&cr=" + agr.getCr()
				+ "&lat=" + agr.getLat() + "&lng=" + agr.getLng() + "&isw="
				+ agr.getIsw() + "&lip=" + agr.getLip() + "&sim=" + agr.getSim()
				+ "&aid=" + agr.getAid() + "&mac=" + agr.getMac() + "&ist="
				+ agr.getIst() + "&pid=" + agr.getPid();

		// 请求地址为 url_d 时，在 token 前面添加上 type 和 dpn 参数
		if (url.equals(DiankaiAD.url_d) && al != null) {
			params += "&type=" + al.getType() + "&dpn=" + al.getPn();
		}

		// 计算 token 值并拼接到最后
		String token = getMd5String(al, url, agr);
		params += "&token=" + token;
		return params;
	}

	/**
	 * Builds the pairs in a fixed order, all read from agr, then adds token from getMd5String(agr)
	 * and cnt set to adc; unlike the query string it has no id, ic, type or dpn. The list is
	 * untyped, hence the suppressed warning.
	 */
	@SuppressWarnings("unchecked")
	public List getParams(AD_REQUEST agr, String adc) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("as", agr.getAs()));
		params.add(new BasicNameValuePair("at", agr.getAt()));
		params.add(new BasicNameValuePair("dn", agr.getDn()));
		params.add(new BasicNameValuePair("db", agr.getDb()));
		params.add(new BasicNameValuePair("os", agr.getOs()));
		params.add(new BasicNameValuePair("ap", agr.getAp()));
		params.add(new BasicNameValuePair("ov", agr.getOv()));
		params.add(new BasicNameValuePair("sw", agr.getSw()));
		params.add(new BasicNameValuePair("sh", agr.getSh()));
		params.add(new BasicNameValuePair("sn", agr.getSn()));
		params.add(new BasicNameValuePair("cid", agr.getCid()));
		params.add(new BasicNameValuePair("cr", agr.getCr()));
		params.add(new BasicNameValuePair("lat", agr.getLat()));
		params.add(new BasicNameValuePair("lng", agr.getLng()));
		params.add(new BasicNameValuePair("isw", agr.getIsw()));
		params.add(new BasicNameValuePair("lip", agr.getLip()));
		params.add(new BasicNameValuePair("sim", agr.getSim()));
		params.add(new BasicNameValuePair("aid", agr.getAid()));
		params.add(new BasicNameValuePair("mac", agr.getMac()));
		params.add(new BasicNameValuePair("ist", agr.getIst()));
		params.add(new BasicNameValuePair("pid", agr.getPid()));
		params.add(new BasicNameValuePair("pn", agr.getPn()));
		params.add(new BasicNameValuePair("mn", agr.getMn()));
		params.add(new BasicNameValuePair("sv", agr.getSv()));
		params.add(new BasicNameValuePair("token", getMd5String(agr)));
		params.add(new BasicNameValuePair("cnt", adc));
		return params;
	}

	public String getPid() {
		return pid;
	}

	public String getPn() {
		return pn;
	}

	public String getSh() {
		return sh;
	}

	public String getSim() {
		return sim;
	}

	public String getSn() {
		return sn;
	}

	/**
	 * Joins the seven fields with no separator, e.g. lat 30, cr 1, cid 2, sn 3, sh 1920, sw 1080
	 * and ov 9 give 30123192010809.
	 */
	public String getSr() {
		return lat + cr + cid + sn + sh + sw + ov;
	}

	/**
	 * Has no effect; the value is always derived by getSr.
	 */
	public void setSr(String sr) {
	}

	public String getSsim() {
		return ssim;
	}

	public String getSv() {
		return sv;
	}

	public String getSw() {
		return sw;
	}

	public String getToken() {
		return token;
	}

	/**
	 * Not the as field, which getAs returns: joins pid, ist, ap, mac, aid and the stored ssim.
	 */
	public String getas() {
		return pid + ist + ap + mac + aid + ssim;
	}

	public String getlip() {
		return lip;
	}

	/**
	 * Recomputes from the current fields on each call, while the ssim field keeps its
	 * constructor-time value until setSsim.
	 */
	public String getssim() {
		return sim + lip + isw + lng + getSr() + os + db + dn + at + as;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setAp(String ap) {
		this.ap = ap;
	}

	public void setAs(String as) {
		this.as = as;
	}

	public void setAt(String at) {
		this.at = at;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCr(String cr) {
		this.cr = cr;
	}

	public void setDb(String db) {
		this.db = db;
	}

	public void setDn(String dn) {
		this.dn = dn;
	}

	public void setIst(String ist) {
		this.ist = ist;
	}

	public void setIsw(String isw) {
		this.isw = isw;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLip(String lip) {
		this.lip = lip;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setMn(String mn) {
		this.mn = mn;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setOv(String ov) {
		this.ov = ov;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPn(String pn) {
		this.pn = pn;
	}

	public void setSh(String sh) {
		this.sh = sh;
	}

	public void setSim(String sim) {
		this.sim = sim;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setSsim(String ssim) {
		this.ssim = ssim;
	}

	public void setSv(String sv) {
		this.sv = sv;
	}

	public void setSw(String sw) {
		this.sw = sw;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Writes the same lip field as setLip.
	 */
	public void setlip(String lip) {
		this.lip = lip;
	}

	/**
	 * Lists the stored fields, token included, but not ssim.
	 */
	@Override
	public String toString() {
		return "AD_REQUEST [as=" + as + ", at=" + at + ", dn=" + dn + ", db="
				+ db + ", os=" + os + ", ov=" + ov + ", sw=" + sw + ", sh="
				+ sh + ", sn=" + sn + ", cid=" + cid + ", cr=" + cr + ", lat="
				+ lat + ", lng=" + lng + ", isw=" + isw + ", lip=" + lip
				+ ", sim=" + sim + ", aid=" + aid + ", mac=" + mac + ", ap="
				+ ap + ", ist=" + ist + ", pid=" + pid + ", pn=" + pn + ", mn="
				+ mn + ", sv=" + sv + ", token=" + token + "]";
	}

}
