/*
 * Mutable bean for one news item with string id, name, publishTime, icon and content. NewsAdapter
 * shows the name and time and loads the icon through HttpClientUtil.getUrl.
 */
package com.dk.mp.apps.news.entity;

/**
 * 学校新闻
 */
public class News {
	private String id;
	private String name;
	private String publishTime;
	private String icon;
	private String content;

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

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
