/*
 * ScrollGridView subclass with no added behaviour, so it also grows to show every row.
 */
package com.dk.mp.core.view.gridview;

import android.content.Context;
import android.util.AttributeSet;

import com.dk.mp.core.view.ScrollGridView;

/**
 * 显示应用界面的应用表格
 */
public class AddGridView extends ScrollGridView {
	public AddGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
