/*
 * Checks the leaving-school screen for lisi. The row at position 1 shows the name, session and two
 * dates; step rows show pass state and remarks; and a step's sub-steps open in their own list. The
 * last check changes entry l3 of the server's leaveStuSub to an object instead of a list, and
 * expects the no-data text.
 */
package com.dk.mp.apps.levStu;

import static com.dk.mp.apps.welStu.WelStuTest.more;
import static com.dk.mp.apps.welStu.WelStuTest.subSteps;
import static com.dk.mp.apps.welStu.WelStuTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.dk.mp.ServerTestCase;
import com.dk.mp.core.R;
import com.dk.mp.core.view.listview.XListView;
import com.google.gson.JsonObject;

import org.junit.Test;

public class LevStuTest extends ServerTestCase {
    @Test
    public void showsTheSessionsStudentAndStepsWithRemarksAndOpensSubSteps() throws Exception {
        login("lisi", "654321");
        LevStuActivity lev = start(new Intent("lxbl").setPackage("com.dk.mp").putExtra("title", "离校办理"));
        XListView lv = (XListView) lev.findViewById(R.id.listView);
        waitFor(() -> lv.getAdapter() != null);
        // Position 1 of the full adapter is the row whose four text fields are joined and compared
        // here.
        View head = lv.getAdapter().getView(1, null, lv);
        assertEquals("李四 2016届 2016-06-15 2016-06-25", text(head, R.id.name) + " " + text(head, R.id.department) + " "
                + text(head, R.id.classes) + " " + text(head, R.id.counsellor));
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        View key = rows.getView(1, null, lv);
        assertEquals("未\n通过", text(key, R.id.txt_process));
        assertEquals("备注：钥匙未交", text(key, R.id.remake));
        // Row 0 has no remark, so its remark view is hidden.
        assertEquals(View.GONE, rows.getView(0, null, lv).findViewById(R.id.remake).getVisibility());

        XListView subs = subSteps(lev, key);
        assertEquals("宿舍检查后交还钥匙", text(subs.getAdapter().getView(1, null, subs), R.id.remind));
        View sub = ((HeaderViewListAdapter) subs.getAdapter()).getWrappedAdapter().getView(1, null, subs);
        assertEquals("交还钥匙 未\n通过", text(sub, R.id.title_process) + " " + text(sub, R.id.txt_process));

        // sub-steps that come as an object instead of a list
        server.data.getAsJsonObject("student").getAsJsonObject("leaveStuSub").add("l3", new JsonObject());
        // more opens the same step's view after the data change; an object in place of the list
        // must give the empty state.
        assertEquals("暂无数据", state(more(lev, key)));
    }
}
