/*
 * Read-only content provider that serves files from the download folder, using the last segment of
 * the requested uri as the file name. It reports each file's MIME type from its extension, while
 * query, insert, delete and update do nothing.
 */
package com.dk.mp.core.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 把下载目录里的文件交给其他应用打开：content://包名.files/文件名
 */
public class FileProvider extends ContentProvider {
	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// getLastPathSegment returns the decoded name, which matches the Uri.encode in
		// FileUtil.openFile; an unknown extension gives a null type.
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtil.getFileType(uri.getLastPathSegment()).toLowerCase());
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The file is opened read-only whatever mode the caller asks for.
		return ParcelFileDescriptor.open(new File(CoreConstants.DOWNLOADPATH, uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
