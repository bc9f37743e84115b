/*
 * Read-only list entry with id, name, status and time strings, exposed only through getters.
 */
package com.dk.mp.apps.zz.entity;

/**
 * 评奖评优 / 资助 列表中的一条
 */
public class ZzEntity {
	private String id;
	private String name;
	private String status;
	private String time;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}
}
