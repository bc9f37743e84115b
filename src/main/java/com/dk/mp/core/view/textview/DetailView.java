/*
 * Shows detail text with clickable links, and renders it as HTML only when it contains something
 * tag-like: a < followed by a letter or slash, so <p>hi</p> is parsed but 1 < 2 stays plain.
 */
package com.dk.mp.core.view.textview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示详情内容，内容含HTML标签时按HTML显示
 */
public class DetailView extends TextView {
	public DetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void setText(String text) {
		if (text != null && text.matches("(?s).*<[a-zA-Z/][^>]*>.*")) {
			super.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
		} else {
			super.setText(text);
		}
	}
}
