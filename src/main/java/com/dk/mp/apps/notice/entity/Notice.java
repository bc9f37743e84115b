/*
 * Mutable bean for one notice: string id, name, author, publishTime and content, an int status and
 * a list of Fujian attachments. NoticeAdapter shows name, author and publishTime, and
 * NoticeDBHelper stores only the five strings.
 */
package com.dk.mp.apps.notice.entity;

import java.util.List;

/**
 * 通知公告
 */
public class Notice {
	private String id;
	private String name;
	private String author;
	private String publishTime;
	private String content;
	private int status;
	private List<Fujian> fjs;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<Fujian> getFjs() {
		return fjs;
	}

	/**
	 * Keeps the given list itself, so later changes to it show through.
	 */
	public void setFjs(List<Fujian> fjs) {
		this.fjs = fjs;
	}
}
