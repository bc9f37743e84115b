/*
 * Plain mutable bean holding id, title and publishTime strings, each with a getter and setter.
 * ZbbAdapter displays the last two.
 */
package com.dk.mp.apps.zbb.entity;

/**
 * 值班表
 */
public class Zbb {
	private String id, title, publishTime;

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

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
}
