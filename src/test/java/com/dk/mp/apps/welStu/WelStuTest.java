/*
 * Checks the new-student steps screen: the student header, each step's state and note, and the
 * sub-step screen a step opens, with or without a reminder. more builds whichever activity the
 * tap's intent names, found by reflection. subSteps then waits until that screen's list has
 * loaded.
 */
package com.dk.mp.apps.welStu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dk.mp.ServerTestCase;
import com.dk.mp.core.R;
import com.dk.mp.core.view.listview.XListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WelStuTest extends ServerTestCase {
    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the row and gives the screen of its sub-steps. */
    @SuppressWarnings("unchecked")
    public static Activity more(Activity from, View row) throws ClassNotFoundException {
        row.findViewById(R.id.layout_process).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent's component, so the test follows whatever screen the row
        // opens.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Taps the row and gives the sub-step list that opens, once loaded. */
    public static XListView subSteps(Activity from, View row) throws ClassNotFoundException {
        Activity more = more(from, row);
        XListView subs = (XListView) more.findViewById(R.id.listView);
        waitFor(() -> subs.getAdapter() != null);
        return subs;
    }

    @Test
    public void showsTheStudentAndStepStatesAndOpensSubSteps() throws Exception {
        login("zhangsan", "123456");
        WelStuActivity wel = start(new Intent("ydyx").setPackage("com.dk.mp").putExtra("title", "迎新办理"));
        XListView lv = (XListView) wel.findViewById(R.id.listView);
        waitFor(() -> lv.getAdapter() != null);
        // Position 0 is the XListView's own header, so position 1 is the student header.
        View head = lv.getAdapter().getView(1, null, lv);
        assertEquals("张三 计算机学院 软件1501 王老师", text(head, R.id.name) + " " + text(head, R.id.department) + " "
                + text(head, R.id.classes) + " " + text(head, R.id.counsellor));
        // The step rows sit in the wrapped adapter without the headers; its first three rows each
        // show a different state label.
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        View paid = rows.getView(1, null, lv);
        assertEquals("已\n通过 未\n通过 可\n办理", text(rows.getView(0, null, lv), R.id.txt_process) + " "
                + text(paid, R.id.txt_process) + " " + text(rows.getView(2, null, lv), R.id.txt_process));
        assertEquals("环节说明：学费、住宿费", text(paid, R.id.tip));
        // Row 0 has no sub-steps, so its haveSub mark is hidden.
        assertEquals(View.GONE, rows.getView(0, null, lv).findViewById(R.id.haveSub).getVisibility());

        XListView subs = subSteps(wel, paid);
        // Position 1 of the sub-step list holds the reminder. lr is shown with a reminder and is
        // hidden for step 2, which has none.
        View remind = subs.getAdapter().getView(1, null, subs);
        assertEquals("请携带银行卡", text(remind, R.id.remind));
        assertEquals(View.VISIBLE, remind.findViewById(R.id.lr).getVisibility());
        View sub = ((HeaderViewListAdapter) subs.getAdapter()).getWrappedAdapter().getView(0, null, subs);
        assertEquals("学费 未\n通过", text(sub, R.id.title_process) + " " + text(sub, R.id.txt_process));
        XListView plain = subSteps(wel, rows.getView(2, null, lv));
        assertEquals(View.GONE, plain.getAdapter().getView(1, null, plain).findViewById(R.id.lr).getVisibility());

        // sub-steps that come as an object instead of a list
        server.data.getAsJsonObject("student").getAsJsonObject("welstuSub").add("w2", new JsonObject());
        assertEquals("暂无数据", state(more(wel, paid)));
    }
}
