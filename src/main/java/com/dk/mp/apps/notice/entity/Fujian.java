/*
 * Mutable bean for one attachment with fjName and fjUrl strings; NoticeDetailAdapter displays
 * fjName.
 */
package com.dk.mp.apps.notice.entity;

/**
 * 通知附件
 */
public class Fujian {
	private String fjName;
	private String fjUrl;

	public String getFjName() {
		return fjName;
	}

	public void setFjName(String fjName) {
		this.fjName = fjName;
	}

	public String getFjUrl() {
		return fjUrl;
	}

	public void setFjUrl(String fjUrl) {
		this.fjUrl = fjUrl;
	}
}
