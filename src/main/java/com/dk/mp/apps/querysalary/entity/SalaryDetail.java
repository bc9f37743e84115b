/*
 * Read-only key and value pair, one line of a salary breakdown.
 */
package com.dk.mp.apps.querysalary.entity;

/**
 * 工资明细的一项
 */
public class SalaryDetail {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
