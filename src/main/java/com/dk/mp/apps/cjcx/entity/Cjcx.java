/*
 * Immutable pair of a term id and its display name, both fixed by the constructor.
 */
package com.dk.mp.apps.cjcx.entity;

/**
 * 学期：id 与名称
 */
public class Cjcx {
	private String id;
	private String name;

	public Cjcx(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
