/*
 * Carries a document id and its module type between screens as a Parcelable. Both strings are
 * written and read in the same order, id then type, and are exposed only through getters.
 */
package com.dk.mp.apps.oa.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 办理所需：公文id与所属模块类型（提交后按类型刷新列表）
 */
public class OASubmit implements Parcelable {
	private String id;
	private String type;

	protected OASubmit(Parcel in) {
		id = in.readString();
		type = in.readString();
	}

	public static final Creator<OASubmit> CREATOR = new Creator<OASubmit>() {
		public OASubmit createFromParcel(Parcel in) {
			return new OASubmit(in);
		}

		public OASubmit[] newArray(int size) {
			return new OASubmit[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(type);
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}
}
