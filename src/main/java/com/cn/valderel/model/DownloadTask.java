/*
 * Serializable pairing of an ad unit with a notification ID and a Notification object; it has only
 * accessors, so callers set each part after default construction.
 */
package com.cn.valderel.model;

import android.app.Notification;

import java.io.Serializable;

public class DownloadTask implements  Serializable {
	private AL al;
	private int notifyID;
	private Notification notification;
	
	public AL getAl() {
		return al;
	}
	public Notification getNotification() {
		return notification;
	}
	public int getNotifyID() {
		return notifyID;
	}
	public void setAl(AL al) {
		this.al = al;
	}
	public void setNotification(Notification notification) {
		this.notification = notification;
	}
	public void setNotifyID(int notifyID) {
		this.notifyID = notifyID;
	}

}
