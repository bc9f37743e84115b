/*
 * Holds one page of results together with its page number and page count.
 */
package com.dk.mp.core.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页数据
 */
public class PageMsg<T> {
	private List<T> list = new ArrayList<T>();
	/**
	 * Both counters start at 1 and the list starts empty, so an unfilled object reads as a single
	 * empty page.
	 */
	private long currentPage = 1;
	private long totalPages = 1;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public long getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(long currentPage) {
		this.currentPage = currentPage;
	}

	public long getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(long totalPages) {
		this.totalPages = totalPages;
	}
}
