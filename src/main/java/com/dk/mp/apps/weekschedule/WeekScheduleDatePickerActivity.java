/*
 * Lets the user pick one entry from the weeks string array extra in a single-choice list. The row
 * given by the index extra starts checked, and the clicked position is returned as index with
 * RESULT_OK.
 */
package com.dk.mp.apps.weekschedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.framework.R;

/**
 * 选择周次：列出 weeks，index 为当前所选，选中后返回新的 index
 */
public class WeekScheduleDatePickerActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_weekschedule_choosedate);
        setTitle("选择周次");
        ListView listview = (ListView) findViewById(R.id.weekdatewheelview);
        listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, getIntent().getStringArrayExtra("weeks")));
        // Choice mode must be set before setItemChecked, which has no effect while the list has no
        // choice mode.
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Falls back to position 4 when the caller passes no index.
        listview.setItemChecked(getIntent().getIntExtra("index", 4), true);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("index", position));
                finish();
            }
        });
    }
}
