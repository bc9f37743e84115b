/*
 * Checks the salary screens against the card/salary section of server.data. It covers the month
 * list, the slip screen whose scheme tabs switch its rows, the appraisal text, and the empty and
 * failure states. Rows are read by building adapter views directly with getView.
 */
package com.dk.mp.apps.querysalary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.ServerTestCase;
import com.dk.mp.core.view.HorizontalListView;
import com.dk.mp.framework.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SalaryTest extends ServerTestCase {
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void monthsListWithSlipTabsAndAppraisal() throws Exception {
        login("zhangsan", "123456");
        SalaryActivity salary = start(new Intent("gzcx").setPackage("com.dk.mp").putExtra("title", "工资查询"));
        ListView months = salary.findViewById(R.id.listView);
        // Two months are listed. Row 0 has two buttons, gzqd and jxkh, which open the slip and the
        // appraisal.
        waitFor(() -> months.getCount() == 2);
        View row = months.getAdapter().getView(0, null, months);
        assertEquals("2026年11月工资", text(row, R.id.name));

        row.findViewById(R.id.gzqd).performClick();
        SalaryDetailNewActivity slip = Robolectric.buildActivity(SalaryDetailNewActivity.class,
                shadowOf(salary).getNextStartedActivity()).setup().get();
        HorizontalListView tabs = slip.findViewById(R.id.tab_hlistview);
        // The tab strip appears only once data has loaded. The first of its three tabs is marked
        // by its s_line, and the others are not.
        waitFor(() -> tabs.getVisibility() == View.VISIBLE);
        ListAdapter tab = tabs.getAdapter();
        assertEquals(3, tab.getCount());
        assertEquals(View.VISIBLE, tab.getView(0, null, tabs).findViewById(R.id.s_line).getVisibility());
        assertEquals(View.GONE, tab.getView(1, null, tabs).findViewById(R.id.s_line).getVisibility());
        ListView items = slip.findViewById(R.id.listView);
        assertEquals(2, items.getAdapter().getCount());
        assertEquals("3200元", text(items.getAdapter().getView(0, null, items), R.id.gz));

        // Each tab tap replaces the rows. Tab 1 shows another amount; tab 2 has no rows, so the
        // list is empty and person_nodata is shown.
        tabs.performItemClick(null, 1, 1);
        assertEquals("300元", text(items.getAdapter().getView(0, null, items), R.id.gz));
        tabs.performItemClick(null, 2, 2);
        assertEquals(0, items.getCount());
        assertEquals(View.VISIBLE, slip.findViewById(R.id.person_nodata).getVisibility());

        row.findViewById(R.id.jxkh).performClick();
        SalaryDetailActivity appraisal = Robolectric.buildActivity(SalaryDetailActivity.class,
                shadowOf(salary).getNextStartedActivity()).setup().get();
        TextView content = appraisal.findViewById(R.id.content);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("2026年11月绩效考核：优秀，绩效奖金1500元", content.getText().toString());
    }

    @Test
    public void firstSchemeWithoutItemsShowsTheTabsAndNoRows() {
        login("zhangsan", "123456");
        // Drops the item list of the first scheme of the second month, so the tabs still come up
        // but the list shows no rows.
        server.data.getAsJsonObject("card").getAsJsonObject("salary").getAsJsonArray("zhangsan").get(1).getAsJsonObject()
                .getAsJsonArray("fangan").get(0).getAsJsonObject().remove("list");
        SalaryDetailNewActivity slip = Robolectric.buildActivity(SalaryDetailNewActivity.class,
                new Intent().putExtra("month", "2026-10")).setup().get();
        waitFor(() -> slip.findViewById(R.id.tab_hlistview).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) slip.findViewById(R.id.listView)).getCount());
    }

    @Test
    public void failedLoadShowsError() {
        // There is no login here, so the load fails and state returns the data_fail text.
        SalaryDetailNewActivity slip = Robolectric.buildActivity(SalaryDetailNewActivity.class,
                new Intent().putExtra("month", "2026-11")).setup().get();
        assertEquals(slip.getString(R.string.data_fail), state(slip));
    }
}
