/*
 * Download folder under the app's external files directory, built once when the class loads.
 */
package com.dk.mp.core.util;

import com.dk.mp.core.entity.MpApplication;

public class CoreConstants {
	/** 附件下载目录 */
	public static final String DOWNLOADPATH = MpApplication.getContext().getExternalFilesDir(null) + "/download/";
}
