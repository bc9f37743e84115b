/*
 * Plain bean describing one app tile and its category, filled through setters and read by
 * AppAdapter, which shows its icon, name and selection flag.
 */
package com.dk.mp.core.app;

public class App {
	private String id;
	private String name;
	private String idCat;
	private String nameCat;
	private String action;
	/**
	 * Holds a drawable resource name, not a resource id; ImageUtil.getResource resolves it and
	 * falls back to a default icon when no drawable matches.
	 */
	private String icon;
	private String url;
	private String packageName;
	/**
	 * Defaults to false. AppAdapter reads it on every getView, so a change appears once the
	 * adapter is notified that its data changed.
	 */
	private boolean selected;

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

	public String getIdCat() {
		return idCat;
	}

	public void setIdCat(String idCat) {
		this.idCat = idCat;
	}

	public String getNameCat() {
		return nameCat;
	}

	public void setNameCat(String nameCat) {
		this.nameCat = nameCat;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
