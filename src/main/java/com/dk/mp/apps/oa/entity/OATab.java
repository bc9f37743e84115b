/*
 * Immutable pair of a tab's display name and type code, both fixed at construction.
 */
package com.dk.mp.apps.oa.entity;

/**
 * 模块的一个标签：名称与代码
 */
public class OATab {
	private String name;
	private String type;

	public OATab(String name, String type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
