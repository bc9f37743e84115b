/*
 * Salary scheme holding an id, a name and its list of SalaryDetail items, exposed only through
 * getters.
 */
package com.dk.mp.apps.querysalary.entity;

import java.util.List;

/**
 * 工资方案：一个标签页及其明细
 */
public class SalaryNew {
	private String id;
	private String name;
	private List<SalaryDetail> list;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<SalaryDetail> getList() {
		return list;
	}
}
