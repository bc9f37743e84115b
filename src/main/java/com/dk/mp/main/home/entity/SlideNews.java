/*
 * Holds one home-page news slide as MainActivity fills it from the slide response: content carries
 * the slide's link target and image carries its picture path.
 */
package com.dk.mp.main.home.entity;

public class SlideNews {
	private String idSlide;
	private String title;
	private String content;
	private String image;

	public String getIdSlide() {
		return idSlide;
	}

	public void setIdSlide(String idSlide) {
		this.idSlide = idSlide;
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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
