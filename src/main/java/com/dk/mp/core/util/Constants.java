/*
 * Holds app-wide flags and a helper that switches a list screen between its empty, error,
 * no-network and list states. changeUI needs the context to be an Activity whose layout contains
 * the errordatas, emptydatas and nonetwork layouts; it shows exactly one of the four views and
 * hides the other three.
 */
package com.dk.mp.core.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dk.mp.core.R;

public class Constants {
	public static final boolean DEBUG=true;
	

	/**
	 * 
	 * @param errorType 设置要显示的界面    0:显示空界面，1：显示错误界面;2:显示断网界面 其他：显示listview
	 */
	public static void changeUI(int errorType,Context context,ListView listview){
		LinearLayout error=((LinearLayout)((Activity)context).findViewById(R.id.errordatas));
		LinearLayout empty=((LinearLayout)((Activity)context).findViewById(R.id.emptydatas));
		LinearLayout nonetwork=((LinearLayout)((Activity)context).findViewById(R.id.nonetwork));
		// Any errorType outside 0 to 2, for example 3 or -1, falls to the default branch and shows
		// the list.
		switch (errorType) {
		case 0:
			//显示空界面
			empty.setVisibility(View.VISIBLE);
			error.setVisibility(View.GONE);
			nonetwork.setVisibility(View.GONE);
			listview.setVisibility(View.GONE);
			break;
		case 1:
			//显示错误界面
			empty.setVisibility(View.GONE);
			error.setVisibility(View.VISIBLE);
			nonetwork.setVisibility(View.GONE);
			listview.setVisibility(View.GONE);
			break;
		case 2:
			//显示断网 界面
			empty.setVisibility(View.GONE);
			error.setVisibility(View.GONE);
			nonetwork.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
			break;
		default:
			//显示listview
			empty.setVisibility(View.GONE);
			error.setVisibility(View.GONE);
			nonetwork.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			break;
		}
	}
}
