/*
 * Bmob data object whose fields mirror the version table's columns; only the name, info and file
 * can be read.
 */
package com.dk.mp.core.entity;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * 版本表的一行
 */
public class T_VERSION extends BmobObject {
	private String ROW_NAME;
	private String ROW_INFO;
	private BmobFile ROW_FILE_URL;
	private Integer ROW_CODE;
	private String PACKAGENAME;

	public String getROW_NAME() {
		return ROW_NAME;
	}

	public String getROW_INFO() {
		return ROW_INFO;
	}

	public BmobFile getROW_FILE_URL() {
		return ROW_FILE_URL;
	}
}
