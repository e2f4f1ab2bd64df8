/*
 * Serializable value of three strings s, c and d; with no no-argument constructor, each instance
 * is created with all three, and setters can replace them later.
 */
package com.cn.valderel.model;

import java.io.Serializable;

public class Mo implements Serializable {
	private String s;
	private String c;
	private String d;

	public Mo(String s, String c, String d) {
		super();
		this.s = s;
		this.c = c;
		this.d = d;
	}

	public String getC() {
		return c;
	}

	public String getD() {
		return d;
	}

	public String getS() {
		return s;
	}

	public void setC(String c) {
		this.c = c;
	}

	public void setD(String d) {
		this.d = d;
	}

	public void setS(String s) {
		this.s = s;
	}

	@Override
	public String toString() {
		return "Mo [s=" + s + ", c=" + c + ", d=" + d + "]";
	}
}
