/*
 * Checks the duty screens: the semester's week grid with the current week, the four duty tables,
 * and the more-weeks screen whose picker switches table type. It also covers semester switching,
 * including a semester without weeks. pick drives the select_semester picker and returns its
 * result by hand. firstRow waits for a row count and reads the first row as caption:value.
 */
package com.dk.mp.apps.weekschedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.ServerTestCase;
import com.dk.mp.framework.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ZbapTest extends ServerTestCase {
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the picker of select_semester, picks the item at position and hands the result back. */
    private static void pick(Activity screen, int position) {
        screen.findViewById(R.id.select_semester).performClick();
        // The picker is started for a result. Robolectric does not deliver that result, so
        // receiveResult passes it back.
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        EventPickActivity picker = Robolectric.buildActivity(EventPickActivity.class, intent).setup().get();
        ((ListView) picker.findViewById(R.id.listView)).performItemClick(null, position, position);
        shadowOf(screen).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The first row of a table screen once loaded: its bm caption and value. */
    private static String firstRow(ListView list, int count) {
        // Waiting for the exact count ensures the rows read come from the load being checked.
        waitFor(() -> list.getAdapter().getCount() == count);
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.bm_txt)).getText() + ":" + ((TextView) row.findViewById(R.id.bm)).getText();
    }

    @Test
    public void dutyShowsCurrentWeekWithItsTablesAndSwitchesTableTypeAndSemester() throws Exception {
        Activity zbap = start(new Intent("zbap").setPackage("com.dk.mp").putExtra("title", "值班安排"));
        AdapterView<?> grid = (AdapterView<?>) zbap.findViewById(R.id.my_grid);
        // The grid holds four weeks, and the semester and current-week labels are set.
        waitFor(() -> grid.getAdapter().getCount() == 4);
        assertEquals("2024-2025学年第二学期", text(zbap, R.id.xq));
        assertEquals("第3周", text(zbap, R.id.dqz));

        // These are parallel arrays. Table button i starts the category screen with type String i,
        // and its first row and row count must match rows[i] and counts[i].
        int[] tables = {R.id.jszbb, R.id.zzbb, R.id.zbcapb, R.id.bmzbb};
        String[] rows = {"部门:计算机学院", "总值班人员:周处长", "值班人员:孙师傅", "部门:保卫处"};
        int[] counts = {2, 1, 1, 1};
        for (int i = 0; i < 4; i++) {
            zbap.findViewById(tables[i]).performClick();
            Intent intent = shadowOf(zbap).getNextStartedActivity();
            assertEquals(String.valueOf(i), intent.getStringExtra("type"));
            Activity table = Robolectric.buildActivity(ZbapCategoryActivity.class, intent).setup().get();
            assertEquals(rows[i], firstRow((ListView) table.findViewById(R.id.m_listview), counts[i]));
        }

        // ckgd opens the week screen on type 0. Picking item 2 switches it to type 2, whose rows
        // show cph_lin.
        zbap.findViewById(R.id.ckgd).performClick();
        Activity more = Robolectric.buildActivity(ZbapWeekActivity.class, shadowOf(zbap).getNextStartedActivity()).setup().get();
        ListView list = (ListView) more.findViewById(R.id.m_listview);
        assertEquals("部门:计算机学院", firstRow(list, 2));
        pick(more, 2);
        // the old type's rows leave the list at once, before the answer comes
        assertEquals(0, list.getCount());
        assertEquals("值班车安排表", text(more, R.id.xq));
        assertEquals("值班人员:孙师傅", firstRow(list, 1));
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.cph_lin).getVisibility());

        // Tapping grid cell 2 opens the detail screen with that week's label as its title, and the
        // screen shows it.
        grid.performItemClick(null, 2, 2);
        Intent detail = shadowOf(zbap).getNextStartedActivity();
        assertEquals("第4周", detail.getStringExtra("title"));
        assertEquals("第4周", text(Robolectric.buildActivity(ZbapDetailActivity.class, detail).setup().get(), R.id.title));

        // Picking semester 1 reloads four weeks and hides the current-week row.
        pick(zbap, 1);
        waitFor(() -> grid.getAdapter().getCount() == 4);
        assertEquals("2024-2025学年第一学期", text(zbap, R.id.xq));
        assertEquals(View.GONE, zbap.findViewById(R.id.dqz_lin).getVisibility());
    }

    @Test
    public void aSemesterWithoutWeeksEmptiesTheGridAndTheCurrentWeek() throws Exception {
        // Sets weeks to 0 on the second semester before the start, so picking that semester yields
        // an empty grid.
        server.data.getAsJsonObject("week").getAsJsonArray("semesters").get(1).getAsJsonObject().addProperty("weeks", 0);
        Activity zbap = start(new Intent("zbap").setPackage("com.dk.mp"));
        AdapterView<?> grid = (AdapterView<?>) zbap.findViewById(R.id.my_grid);
        // getChildCount counts laid-out cells, so 4 means the grid has been drawn, and 0 later
        // means no cells remain.
        waitFor(() -> grid.getChildCount() == 4);
        pick(zbap, 1);
        waitFor(() -> zbap.findViewById(R.id.zwsj_c).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(zbap, R.id.zwsj_text_c));
        assertEquals(0, grid.getChildCount());
        assertEquals(View.GONE, zbap.findViewById(R.id.dqz_lin).getVisibility());
    }
}
