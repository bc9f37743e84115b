/*
 * Wraps a Map in a Serializable holder. Serializing it succeeds only when the stored map
 * implementation is itself serializable.
 */
package com.dk.mp.apps.oa.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 用于在Intent中传递Map
 */
public class SeriMap implements Serializable {
	private Map<String, String> map;

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}
