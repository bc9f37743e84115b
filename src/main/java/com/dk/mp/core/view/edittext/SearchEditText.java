/*
 * EditText subclass with no added behaviour, usable from XML through its two-argument constructor.
 */
package com.dk.mp.core.view.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 单行输入框
 */
public class SearchEditText extends EditText {
	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
