/*
 * Salary month entry holding title and rq, exposed only through getters.
 */
package com.dk.mp.apps.querysalary.entity;

/**
 * 工资月份：标题与月份(rq)
 */
public class Salary {
	private String title;
	private String rq;

	public String getTitle() {
		return title;
	}

	public String getRq() {
		return rq;
	}
}
