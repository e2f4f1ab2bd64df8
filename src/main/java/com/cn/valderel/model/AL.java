/*
 * Serializable record of one ad unit, filled either at once by the long constructor or field by
 * field through setters. Most accessor names match their fields; name, desc and ad sit behind
 * getN, getD and getA. AD_REQUEST reads id, ic, type and pn from it when building a query string,
 * and DownloadTask holds one.
 */
package com.cn.valderel.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AL implements Serializable {
	
	public AL() {
	}

	/**
	 * 构建广告单元，pnp 与 _pnp 两个参数不使用
	 */

	public AL(String id, String ic, String pr, String pi, String pn,
			String n, String d, String t1, String t2, String tp1, String tp2,
			String u, String mn, String tp, int type, String an,
			ArrayList img, int a, String sk, String cu, int t, int wb,
			ArrayList mo, String ss, String ph, String me, String pnp,
			String _pnp, String ceil) {
		super();
		// Parameters n, d and a are stored in name, desc and ad.
		this.id = id;
		this.ic = ic;
		this.pr = pr;
		this.pi = pi;
		this.pn = pn;
		this.name = n;
		this.desc = d;
		this.t1 = t1;
		this.t2 = t2;
		this.tp1 = tp1;
		this.tp2 = tp2;
		this.u = u;
		this.mn = mn;
		this.tp = tp;
		this.type = type;
		this.an = an;
		this.img = img;
		this.ad = a;
		this.sk = sk;
		this.cu = cu;
		this.t = t;
		this.wb = wb;

		this.mo = mo;
		this.ss = ss;
		this.ph = ph;
		this.me = me;
		this.ceil = ceil;

	}

	/**
	 * id, ic, type and img have package access, so classes in this package can use them without
	 * accessors.
	 */
	String id="";
	String ic = "";
	private String pr = "";
	private String pi = "";
	private String pn="";
	private String name = "";
	private String desc="";
	private String t1="";
	private String t2="";
	private String tp1="";
	private String tp2="";
	private String u="";
	private String mn="";
	private String ceil = "";

	public String getAn() {
		return an;
	}

	public void setAn(String an) {
		this.an = an;
	}

	private String tp = "";
	int type=0;
	private String an= "";

	/**
	 * Exposed as a through getA and setA, and printed as a= in toString.
	 */
	private int ad = 0;
	

	public int getA() {
		return ad;
	}

	public void setA(int a) {
		this.ad = a;
	}

	private String sk = "";
	private String cu = "";
	private int t = 0;
	private int wb = 0;
	private String ss = "";
	private String ph = "";
	private String me = "";



	/**
	 * Empty by default; the constructor and setImg replace it with the given reference.
	 */
	ArrayList img = new ArrayList();

	public int getT() {
		return t;
	}
	public void setT(int t) {
		this.t = t;
	}
	/**
	 * Has no default, so it is null after the no-argument constructor until setMo or the long
	 * constructor sets it.
	 */
	private ArrayList mo;

	public ArrayList getMo() {
		return mo;
	}

	public void setMo(ArrayList mo) {
		this.mo = mo;
	}
	public String getSk() {
		return sk;
	}



	public void setSk(String sk) {
		this.sk = sk;
	}

	public String getCu() {
		return cu;
	}

	public void setCu(String cu) {
		this.cu = cu;
	}

	public int getWb() {
		return wb;
	}

	public void setWb(int wb) {
		this.wb = wb;
	}

	public String getCeil() {
		return ceil;
	}

	public void setCeil(String ceil) {
		this.ceil = ceil;
	}

	public String getD() {
		return desc;
	}

	public String getIc() {
		return ic;
	}

	public String getId() {
		return id;
	}

	public ArrayList getImg() {
		return img;
	}

	public String getMe() {
		return me;
	}

	public String getMn() {
		return mn;
	}

	public String getN() {
		return name;
	}

	public String getPh() {
		return ph;
	}

	public String getPi() {
		return pi;
	}

	public String getPn() {
		return pn;
	}

	public String getPr() {
		return pr;
	}

	public String getSs() {
		return ss;
	}

	public String getT1() {
		return t1;
	}

	public String getT2() {
		return t2;
	}

	public String getTp() {
		return tp;
	}

	public String getTp1() {
		return tp1;
	}

	public String getTp2() {
		return tp2;
	}

	public int getType() {
		return type;
	}

	public String getU() {
		return u;
	}

	public void setD(String d) {
		this.desc = d;
	}

	public void setIc(String ic) {
		this.ic = ic;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg(ArrayList img) {
		this.img = img;
	}

	public void setMe(String me) {
		this.me = me;
	}

	public void setMn(String mn) {
		this.mn = mn;
	}

	public void setN( String n) {
		this.name =n;
	}

	public void setPh(String ph) {
		this.ph = ph;
	}

	public void setPi(String pi) {
		this.pi = pi;
	}

	public void setPn( String pn) {
		this.pn = pn;
	}

	public void setPr(String pr) {
		this.pr = pr;
	}

	public void setSs(String ss) {
		this.ss = ss;
	}

	public void setT1( String t1) {
		this.t1 = t1;
	}

	public void setT2( String t2) {
		this.t2 = t2;
	}

	public void setTp( String tp) {
		this.tp = tp;
	}

	public void setTp1( String tp1) {
		this.tp1 = tp1;
	}

	public void setTp2( String tp2) {
		this.tp2 = tp2;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setU(String u) {
		this.u = u;
	}

	/**
	 * Leaves out ceil and prints name, desc and ad under the short keys n, d and a.
	 */
	@Override
	public String toString() {
		return "AL [id=" + id + ", ic=" + ic + ", pr=" + pr + ", pi=" + pi
				+ ", pn=" + pn + ", n=" + name + ", d=" + desc
				+ ", t1=" + t1 + ", t2=" + t2 + ", tp1="
				+ tp1 + ", tp2=" + tp2 + ", u=" + u + ", mn=" + mn + ", img="
				+ img + ", tp=" + tp + ", type=" + type + ", an=" + an + ", a="
				+ ad + ", sk=" + sk + ", cu=" + cu + ", t=" + t + ", wb=" + wb
				+ ", mo=" + mo + ", ss=" + ss + ", ph=" + ph + ", me=" + me
				+ "]";
	}

}
