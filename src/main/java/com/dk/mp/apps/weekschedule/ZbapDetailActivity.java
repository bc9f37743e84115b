/*
 * Shows the week detail layout, titled with the "title" extra, which ZbapActivity fills with the
 * clicked week's label.
 */
package com.dk.mp.apps.weekschedule;

import android.os.Bundle;

import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.framework.R;

/**
 * 详情页面
 */
public class ZbapDetailActivity extends MyActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_zbap_detail);
        String title= getIntent().getStringExtra("title");
        setTitle(title);

    }
}
