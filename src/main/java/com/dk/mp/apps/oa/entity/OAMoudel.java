/*
 * Describes one OA module. It is built by Gson from the module list or rebuilt from a Parcel, and
 * it has no public constructor and no setters, so its four strings are assigned only in those two
 * ways.
 */
package com.dk.mp.apps.oa.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * OA模块：名称、类型、图标，tabs 为逗号分隔的标签代码（db,zb,bj...）
 */
public class OAMoudel implements Parcelable {
	private String name;
	private String type;
	private String tabs;
	private String icon;

	/**
	 * Reads in the same order writeToParcel writes: name, type, tabs, icon.
	 */
	protected OAMoudel(Parcel in) {
		name = in.readString();
		type = in.readString();
		tabs = in.readString();
		icon = in.readString();
	}

	public static final Creator<OAMoudel> CREATOR = new Creator<OAMoudel>() {
		public OAMoudel createFromParcel(Parcel in) {
			return new OAMoudel(in);
		}

		public OAMoudel[] newArray(int size) {
			return new OAMoudel[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(type);
		dest.writeString(tabs);
		dest.writeString(icon);
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getTabs() {
		return tabs;
	}

	public String getIcon() {
		return icon;
	}
}
