/*
 * Checks the weekly schedule screens, reached through two actions over the same week/schedule
 * data. It covers rows grouped by day with a publish state, week switching through the picker, the
 * empty and error boxes, publishing an entry and the fields of each row. Activities started for a
 * result are built by hand from the recorded intent. Their result is fed back with receiveResult,
 * after which the list reloads.
 */
package com.dk.mp.apps.weekschedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.ServerTestCase;
import com.dk.mp.framework.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class WeekScheduleTest extends ServerTestCase {
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Opens the week picker, picks the week at index and hands the result back. */
    private static void pickWeek(Activity week, int index) {
        week.findViewById(R.id.chooseweek).performClick();
        // The picker is started for a result, so its intent is taken from the for-result record.
        Intent intent = shadowOf(week).getNextStartedActivityForResult().intent;
        WeekScheduleDatePickerActivity picker = Robolectric.buildActivity(WeekScheduleDatePickerActivity.class, intent).setup().get();
        ListView weeks = (ListView) picker.findViewById(R.id.weekdatewheelview);
        // The picker lists nine weeks here.
        assertEquals(9, weeks.getCount());
        weeks.performItemClick(null, index, index);
        // Robolectric does not pass a result between separately built activities, so the picker's
        // code and data are handed to the week screen by hand.
        shadowOf(week).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void weekShowsThisWeekByDayWithPublishStateAndThePickerLoadsAnotherWeek() throws Exception {
        Activity week = start(new Intent("yzgzap").setPackage("com.dk.mp").putExtra("title", "一周工作安排"));
        ListView list = (ListView) week.findViewById(R.id.weekschedulelistview);
        // This week has three entries. Rows 0 and 2 show the day header and row 1 does not; row 2
        // also hides its ztline.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.weekanddatelayout).getVisibility());
        assertEquals("全体中层干部", text(row(list, 0), R.id.cjry));
        assertEquals("已发布", text(row(list, 0), R.id.zt));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.weekanddatelayout).getVisibility());
        assertEquals("未发布", text(row(list, 1), R.id.zt));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.weekanddatelayout).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.ztline).getVisibility());

        // Week 3 of the picker loads a week with a single entry.
        pickWeek(week, 3);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("学生工作处全体", text(row(list, 0), R.id.cjry));
    }

    @Test
    public void emptyWeekShowsTheEmptyBoxAndAFailedLoadTheErrorBox() throws Exception {
        Activity week = start(new Intent("yzgzap").setPackage("com.dk.mp"));
        ListView list = (ListView) week.findViewById(R.id.weekschedulelistview);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Week 5 has no entries, so the list hides and the empty box shows.
        pickWeek(week, 5);
        waitFor(() -> week.findViewById(R.id.emptydatas).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        // With the schedule removed the next load fails, so the error box shows and the empty box
        // is hidden again.
        server.data.getAsJsonObject("week").remove("schedule");
        pickWeek(week, 4);
        waitFor(() -> week.findViewById(R.id.errordatas).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, week.findViewById(R.id.emptydatas).getVisibility());
    }

    @Test
    public void publishingAnEntryChangesItOnTheServerAndTheWeekReloads() throws Exception {
        Activity week = start(new Intent("yzgzap").setPackage("com.dk.mp"));
        ListView list = (ListView) week.findViewById(R.id.weekschedulelistview);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Row 1 is unpublished, so its detail screen offers the publish button.
        row(list, 1).findViewById(R.id.seeDetails).performClick();
        Intent intent = shadowOf(week).getNextStartedActivityForResult().intent;
        WeekScheduleDetailsActivity detail = Robolectric.buildActivity(WeekScheduleDetailsActivity.class, intent).setup().get();
        assertEquals("安全工作部署会", text(detail.getWindow().getDecorView(), R.id.weeknr));
        assertEquals("发布", text(detail.getWindow().getDecorView(), R.id.send));

        detail.findViewById(R.id.send).performClick();
        // The confirm dialog must be accepted before the request goes out. The detail screen then
        // finishes with RESULT_OK, and the server sets zt of entry 1 to "1".
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("1", server.data.getAsJsonObject("week").getAsJsonArray("schedule").get(1).getAsJsonObject().get("zt").getAsString());

        // Passing that result back makes the week reload, and row 1 then reads as published.
        shadowOf(week).receiveResult(intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        waitFor(() -> "已发布".equals(text(row(list, 1), R.id.zt)));
    }

    @Test
    public void campusWeekShowsTitleAndRowsWithMorningAndAfternoonTimes() throws Exception {
        // Empties the time of the first schedule entry; the screen draws that entry as row 2.
        server.data.getAsJsonObject("week").getAsJsonArray("schedule").get(0).getAsJsonObject().addProperty("time", "");
        Activity week = start(new Intent("xyap").setPackage("com.dk.mp").putExtra("title", "学院安排"));
        assertEquals("学院安排", ((TextView) week.findViewById(R.id.title)).getText().toString());
        ListView list = (ListView) week.findViewById(R.id.weekschedulelistview);
        waitFor(() -> list.getAdapter().getCount() == 3);
        View row = row(list, 0);
        assertEquals("中层干部例会", text(row, R.id.content));
        assertEquals("行政楼一楼会议室", text(row, R.id.hddd));
        assertEquals("校长办公室", text(row, R.id.zbdw));
        // Each time gets a morning or afternoon tag, so 08:30 reads as 上午 and 14:30 as 下午.
        assertEquals("08:30(上午)", text(row, R.id.time));
        assertEquals("14:30(下午)", text(row(list, 1), R.id.time));
        // a row without a time, drawn in the recycled view of a row with one
        View untimed = list.getAdapter().getView(2, row, list);
        assertEquals("", text(untimed, R.id.time));
        // The recycled view must not keep row 0's time, and its title background is set to the
        // primary colour.
        assertEquals(week.getColor(R.color.colorPrimary), ((ColorDrawable) untimed.findViewById(R.id.title_bg).getBackground()).getColor());
    }
}
