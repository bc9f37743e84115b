/*
 * Holds one document row for a list and carries it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the four strings and the param map in the same
 * order, and the CREATOR relies on that order to rebuild the object.
 */
package com.dk.mp.apps.oa.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 公文：列表的一行（标题、发送人、时间、所属模块），param 为取详情的参数
 */
public class Doc implements Parcelable {
	private String title;
	private String name;
	private String time;
	private String type;
	/**
	 * Initialised here, so a Doc built through the no-arg constructor has an empty map rather than
	 * null. That includes a Doc that Gson builds from JSON without a param value.
	 */
	private Map<String, String> param = new HashMap<String, String>();

	public Doc() {
	}

	protected Doc(Parcel in) {
		title = in.readString();
		name = in.readString();
		time = in.readString();
		type = in.readString();
		// Fills the map the field initialiser already created. The read order must match
		// writeToParcel.
		in.readMap(param, String.class.getClassLoader());
	}

	public static final Creator<Doc> CREATOR = new Creator<Doc>() {
		public Doc createFromParcel(Parcel in) {
			return new Doc(in);
		}

		public Doc[] newArray(int size) {
			return new Doc[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(name);
		dest.writeString(time);
		dest.writeString(type);
		dest.writeMap(param);
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns the live map, so changes made by the caller alter this Doc.
	 */
	public Map<String, String> getParam() {
		return param;
	}
}
