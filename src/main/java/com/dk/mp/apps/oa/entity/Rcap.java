/*
 * Mutable schedule entry with a getter and setter for each column of the OA_RCAP cache table.
 * RcapDBHelper reads it through the getters when saving and rebuilds it through the setters when
 * querying. time_start must keep the yyyy-MM-dd HH:mm form, because its first ten characters
 * become the cached date.
 */
package com.dk.mp.apps.oa.entity;

/**
 * 日程
 */
public class Rcap {
	private String id;
	private String title;
	private String content;
	private String time_start;
	private String time_end;
	private String location;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime_start() {
		return time_start;
	}

	public void setTime_start(String time_start) {
		this.time_start = time_start;
	}

	public String getTime_end() {
		return time_end;
	}

	public void setTime_end(String time_end) {
		this.time_end = time_end;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
