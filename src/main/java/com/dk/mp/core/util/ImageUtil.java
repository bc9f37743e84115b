/*
 * Resolves icon names at run time against this package's drawables.
 */
package com.dk.mp.core.util;

import android.content.Context;

import com.dk.mp.core.R;

public class ImageUtil {
	/** 按名称取图标，没有时用默认图标 */
	public static int getResource(Context context, String name) {
		// getIdentifier returns 0 when no drawable has that name.
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return id == 0 ? R.drawable.app_defualt : id;
	}
}
