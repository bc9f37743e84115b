/*
 * Helpers for reading a file's extension and for building a view intent that opens a downloaded
 * file through FileProvider.
 */
package com.dk.mp.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtil {
	/** 文件扩展名，无扩展名时为空串 */
	public static String getFileType(String name) {
		int dot = name.lastIndexOf('.');
		// Takes the text after the last dot, so "a.b.PDF" gives "PDF".
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	/** 用系统中能打开该类型的程序打开下载目录里的文件，经 FileProvider 交出 */
	public static Intent openFile(Context context, String path) {
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileType(path).toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// Only the file name is kept, so the file must be in the download folder for FileProvider
		// to find it.
		Uri uri = Uri.parse("content://" + context.getPackageName() + ".files/" + Uri.encode(new File(path).getName()));
		intent.setDataAndType(uri, type == null ? "*/*" : type);
		return intent;
	}
}
