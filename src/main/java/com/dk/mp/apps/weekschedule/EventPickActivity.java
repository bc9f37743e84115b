/*
 * Presents a list of Common options passed in the data extra and returns the chosen option's id
 * and name to the caller with RESULT_OK. The names list is built in the same order as data, so a
 * clicked position indexes both lists.
 */
package com.dk.mp.apps.weekschedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dk.mp.apps.weekschedule.entity.Common;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.framework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择框：列出 data 中的选项，选中后返回其 id 和 name
 */
public class EventPickActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_event_pick);
        setTitle("请选择");
        // The data extra is required, because without it the loop below throws. The cast is
        // unchecked and assumes a List of Common.
        final List<Common> data = (List<Common>) getIntent().getSerializableExtra("data");
        List<String> names = new ArrayList<String>();
        for (Common c : data) {
            names.add(c.getName());
        }
        ListView listview = (ListView) findViewById(R.id.listView);
        listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Leaving with Back sets no result instead, so the caller receives
                // RESULT_CANCELED.
                setResult(RESULT_OK, new Intent().putExtra("id", data.get(position).getId()).putExtra("name", data.get(position).getName()));
                finish();
            }
        });
    }
}
