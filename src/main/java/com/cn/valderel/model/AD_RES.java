/*
 * Plain holder for an ad response: numeric and string fields defaulting to 0 or empty, plus a raw
 * list of ads. The full constructor sets every field except cs and sa, which only their setters
 * change and which toString also leaves out.
 */
package com.cn.valderel.model;

import java.util.ArrayList;

public class AD_RES {

	private int ap = 0;
	private int cl = 0;
	private String il = "";
	private int it = 0;
	private int tn = 0;
	private int ti = 0;
	private String sv = "";
	private int ae = 0;

	/**
	 * The no-argument form starts with an empty list; the constructor and setAl store the given
	 * reference, null included.
	 */
	private ArrayList al= new ArrayList(); // 广告列表
	private String cs= "";
	private String sa = "";

	public AD_RES() {
	};

	public AD_RES(int ap, int cl, String il, int it, int tn, int ti,
			String sv, int ae, ArrayList al) {
		this.ap = ap;
		this.cl = cl;
		this.il = il;
		this.it = it;
		this.tn = tn;
		this.ti = ti;
		this.sv = sv;
		this.ae = ae;
		this.al = al;
	}

	public int getAe() {
		return ae;
	}

	public ArrayList getAl() {
		return al;
	}

	public int getAp() {
		return ap;
	}


	public int getCl() {
		return cl;
	}

	public String  getCs() {
		return cs;
	}

	public String  getIl() {
		return il;
	}

	public int getIt() {
		return it;
	}

	public String getSa() {
		return sa;
	}
	public String getSv() {
		return sv;
	}

	public int getTi() {
		return ti;
	}

	public int getTn() {
		return tn;
	}

	public void setAe(int ae) {
		this.ae = ae;
	}

	public void setAl(ArrayList al) {
		this.al = al;
	}

	public void setAp(int ap) {
		this.ap = ap;
	}


	public void setCl(int cl) {
		this.cl = cl;
	}

	public void setCs( String cs) {
		this.cs = cs;
	}

	
	
	public void setIl(String il) {
		this.il = il;
	}

	public void setIt(int it) {
		this.it = it;
	}
	public void setSa(String sa) {
		this.sa = sa;
	}

	public void setSv(String sv) {
		this.sv = sv;
	}

	public void setTi(int ti) {
		this.ti = ti;
	}

	public void setTn(int tn) {
		this.tn = tn;
	}

	@Override
	public String toString() {
		return "AD_RES [ap=" + ap + ", cl=" + cl + ", il=" + il + ", it=" + it
				+ ", tn=" + tn + ", ti=" + ti + ", sv=" + sv + ", ae=" + ae
				+ ", al=" + al + "]";
	}

}
