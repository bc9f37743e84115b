/*
 * Drives the office-work screens under Robolectric against the test server that ServerTestCase
 * exposes as server.data. Each test logs in, builds or starts an activity and waits for its
 * adapter to fill. It then checks the rows, the intents a tap fires and the server data a submit
 * changes. The helpers chain screens: next takes the intent an activity started, open checks its
 * target class and builds it, and list waits for documents to arrive. Several steps edit
 * server.data first, to force an empty answer, a failure or an extra calendar event before the
 * screen loads or reloads.
 */
package com.dk.mp.apps.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.ServerTestCase;
import com.dk.mp.apps.oa.activity.ListActivity;
import com.dk.mp.apps.oa.activity.OADetailActivity;
import com.dk.mp.apps.oa.activity.OAMainActivity;
import com.dk.mp.apps.oa.activity.OATabActivity;
import com.dk.mp.apps.oa.activity.OperationActivity;
import com.dk.mp.apps.oa.activity.RcapActivity;
import com.dk.mp.apps.oa.activity.SearchActivity;
import com.dk.mp.apps.oa.activity.ShowImageActivity;
import com.dk.mp.apps.oa.activity.SubmitActivity;
import com.dk.mp.apps.oa.entity.Doc;
import com.dk.mp.apps.oa.entity.SeriMap;
import com.dk.mp.apps.oa.http.RcapManager;
import com.dk.mp.core.util.TimeUtils;
import com.dk.mp.framework.R;
import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OaTest extends ServerTestCase {
    /**
     * Setting the package keeps the implicit action inside this app, so start resolves it to the
     * activity registered for that action. The title extra is the text the screens show in their
     * header.
     */
    private static Intent action(String action, String title) {
        return new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("title", title);
    }

    private static Intent next(Activity activity) {
        // A one-slot array is used because the lambda cannot assign a local.
        // getNextStartedActivity removes the intent it returns, so successive calls walk the
        // started intents in order.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Fails with a clear message when a tap led to a different screen than expected.
        // getComponent is null for an implicit intent, so only explicit intents get past this
        // line.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so its loading begins as it
        // would in the app.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static ListView list(Activity a) {
        ListView list = (ListView) a.findViewById(R.id.listView);
        // An XListView adapter also counts its header and footer, so a count above 2 means at
        // least one document has loaded.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return list;
    }

    /** The title of row i of an XListView (the header is row 0). */
    private static String row(ListView list, int i) {
        // Adds one to skip the header; for example, row 0 reads adapter item 1.
        return ((Doc) list.getAdapter().getItem(i + 1)).getTitle();
    }

    /** Loads the next page once while the server fails, then again: the list grows to count. */
    private void nextPageAfterAFailure(ListView list, int count) {
        // Hands the oa section and its docs key to the base-class overload, then waits until the
        // adapter count, header and footer included, reaches count.
        nextPageAfterAFailure(list, server.data.getAsJsonObject("oa"), "docs");
        waitFor(() -> list.getAdapter().getCount() == count);
    }

    private static Intent detailIntent(String id) {
        SeriMap map = new SeriMap();
        map.setMap(Collections.singletonMap("id", id));
        Bundle b = new Bundle();
        b.putParcelable("doc", new Doc());
        b.putSerializable("map", map);
        return new Intent().putExtras(b).putExtra("process", "db").putExtra("title", "发文管理");
    }

    @Test
    public void modulesOpenTheirTabsListsAndCalendar() throws Exception {
        login("zhangsan", "123456");
        OAMainActivity main = start(action("oa", "协同办公"));
        GridView grid = (GridView) main.findViewById(R.id.grid);
        waitFor(() -> grid.getAdapter() != null);
        // There are four modules; positions 0, 2 and 3 are tapped below.
        assertEquals(4, grid.getAdapter().getCount());

        grid.performItemClick(null, 0, 0);
        OATabActivity tabs = open(OATabActivity.class, next(main));
        LinearLayout strip = (LinearLayout) tabs.findViewById(R.id.tabLayout);
        assertEquals("已办", ((TextView) strip.getChildAt(1)).getText());
        strip.getChildAt(0).performClick();
        Intent tab = next(tabs);
        assertEquals("db", tab.getStringExtra("process"));
        ListActivity db = open(ListActivity.class, tab);
        assertEquals("发文管理", ((TextView) db.findViewById(R.id.title)).getText().toString());
        assertEquals("关于暑假放假安排的通知", row(list(db), 0));

        // Module 2 opens a single list over all processes instead of the tab screen.
        grid.performItemClick(null, 2, 0);
        Intent single = next(main);
        assertEquals("all", single.getStringExtra("process"));
        assertEquals("图书馆暑期开放时间", row(list(open(com.dk.mp.apps.oa.activity.OAListActivity.class, single)), 0));

        // Module 3 leads to the calendar, checked only by the class its intent names.
        grid.performItemClick(null, 3, 0);
        assertEquals(RcapActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void listPagesOpensDetailAndShowsEmptyAndErrorStates() throws Exception {
        login("zhangsan", "123456");
        Intent intent = new Intent().putExtra("title", "发文管理").putExtra("type", "OA_FW").putExtra("process", "db");
        ListActivity docs = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        ListView list = list(docs);
        // The seven adapter items are the header, the footer and five documents. After one failed
        // and one good page load there is one more item, and the footer content is hidden.
        assertEquals(7, list.getAdapter().getCount());
        nextPageAfterAFailure(list, 8);
        assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_content).getVisibility());

        list.performItemClick(null, 2, 0);
        Intent detail = next(docs);
        assertEquals("fw2", ((SeriMap) detail.getSerializableExtra("map")).getMap().get("id"));
        assertEquals("db", detail.getStringExtra("process"));

        // The other list activity, given the same extras, pages the same way.
        nextPageAfterAFailure(list(Robolectric.buildActivity(com.dk.mp.apps.oa.activity.OAListActivity.class, intent).setup().get()), 8);

        // putExtra changes the shared intent in place. This screen therefore asks for process zb,
        // which has no documents, and shows the empty text.
        ListActivity empty = Robolectric.buildActivity(ListActivity.class, intent.putExtra("process", "zb")).setup().get();
        assertEquals("暂无数据", state(empty));

        // Without the docs entry the refresh fails, and the screen shows the failure text instead
        // of the old rows.
        server.data.getAsJsonObject("oa").remove("docs");
        docs.onRefresh();
        assertEquals("获取数据失败", state(docs));
    }

    @Test
    public void detailOpensAttachmentsAndSubmitMovesTheDocumentOutOfTodo() throws Exception {
        login("zhangsan", "123456");
        ListActivity todo = Robolectric.buildActivity(ListActivity.class,
                new Intent().putExtra("type", "OA_FW").putExtra("process", "db")).setup().get();
        assertEquals("关于暑假放假安排的通知", row(list(todo), 0));

        OADetailActivity detail = Robolectric.buildActivity(OADetailActivity.class, detailIntent("fw1")).setup().get();
        LinearLayout files = (LinearLayout) detail.findViewById(R.id.fjian);
        // There are two attachment rows. The first opens a viewer intent over a readable content
        // URI, and the second opens the image screen; after both, the latest dialog is no longer
        // showing.
        waitFor(() -> files.getChildCount() == 2);
        assertEquals("关于暑假放假安排的通知", ((TextView) detail.findViewById(R.id.infotitle)).getText().toString());
        files.getChildAt(0).performClick();
        Intent view = next(detail);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(detail.getContentResolver().openInputStream(view.getData()).readAllBytes().length > 0);
        files.getChildAt(1).performClick();
        open(ShowImageActivity.class, next(detail));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Submit leads through the operations list, whose first node opens the submit form.
        detail.findViewById(R.id.submit).performClick();
        OperationActivity operations = open(OperationActivity.class, next(detail));
        ListView nodes = (ListView) operations.findViewById(R.id.listView);
        waitFor(() -> nodes.getAdapter() != null);
        nodes.performItemClick(null, 0, 0);
        SubmitActivity submit = open(SubmitActivity.class, next(operations));
        ((LinearLayout) submit.findViewById(R.id.suggention)).getChildAt(0).performClick();
        assertEquals("同意", ((EditText) submit.findViewById(R.id.spyj_edit)).getText().toString());
        // Submitting before a person is chosen only shows a toast. Picking child 1 of tjlxr_view
        // and submitting again finishes the submit, detail and operations screens together.
        submit.findViewById(R.id.ok).performClick();
        assertEquals("请选择人员", ShadowToast.getTextOfLatestToast());
        ((LinearLayout) submit.findViewById(R.id.tjlxr_view)).getChildAt(1).performClick();
        submit.findViewById(R.id.ok).performClick();
        waitFor(submit::isFinishing);
        assertTrue(detail.isFinishing() && operations.isFinishing());
        JsonObject users = server.data.getAsJsonObject("oa").getAsJsonArray("docs").get(0).getAsJsonObject().getAsJsonObject("users");
        assertEquals("yb", users.get("zhangsan").getAsString());
        assertEquals("db", users.get("lisi").getAsString());
        waitFor(() -> row(todo.<ListView>findViewById(R.id.listView), 0).equals("关于开展安全检查的通知"));

        // Reopened after the submit, the same document still shows its attachments but no submit
        // button.
        OADetailActivity done = Robolectric.buildActivity(OADetailActivity.class, detailIntent("fw1")).setup().get();
        waitFor(() -> ((LinearLayout) done.findViewById(R.id.fjian)).getChildCount() == 2);
        assertEquals(View.GONE, done.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void latestTodosMixModulesAndShowNoDataWhenEmpty() throws Exception {
        com.dk.mp.apps.oa.activity.AllListActivity all = start(action("zxdb", "最新待办"));
        View nodata = all.findViewById(R.id.oa_nodata);
        waitFor(() -> nodata.getVisibility() == View.VISIBLE);

        // After a login and a refresh the list appears and the no-data view hides. Each row shows
        // its module label, as checked for the row at position 1.
        login("lisi", "654321");
        all.onRefresh();
        ListView list = (ListView) all.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(View.GONE, nodata.getVisibility());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("收文管理", ((TextView) row.findViewById(R.id.type)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.type).getVisibility());

        login("zhangsan", "123456");
        all.onRefresh();
        waitFor(() -> list.getAdapter().getCount() == 7);
        nextPageAfterAFailure(list, 9);
    }

    @Test
    public void searchListsMatchesAndAsksForAKey() {
        login("zhangsan", "123456");
        ListActivity todo = Robolectric.buildActivity(ListActivity.class,
                new Intent().putExtra("type", "OA_FW").putExtra("process", "db")).setup().get();
        // The search bar opens the search screen and passes the list's process on as its type.
        todo.findViewById(R.id.search_linearlayout).performClick();
        Intent searching = next(todo);
        assertEquals("db", searching.getStringExtra("type"));
        SearchActivity search = open(SearchActivity.class, searching);
        EditText key = (EditText) search.findViewById(R.id.search_Keywords);
        // what the keyboard's search key ends in (TextView turns the action into an Enter key)
        KeyEvent enter = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        // A one-character key is refused with a toast. A two-character key returns three items:
        // the header, the footer and one match.
        key.setText("安");
        key.dispatchKeyEvent(enter);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        key.setText("安全");
        key.dispatchKeyEvent(enter);
        ListView list = (ListView) search.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("关于开展安全检查的通知", row(list, 0));

        // A broader key fills a page of five documents and pages on like the lists do.
        key.setText("通知");
        key.dispatchKeyEvent(enter);
        waitFor(() -> list.getAdapter().getCount() == 7);
        nextPageAfterAFailure(list, 8);
    }

    @Test
    public void calendarMarksEventDaysListsADayAndCountsTodayOnTheGrid() throws Exception {
        // keyMap is static, so it is emptied before this test reads the calendar.
        RcapManager.keyMap.clear();
        JsonObject event = new JsonObject();
        // Builds one event for today from 09:00 to 10:00, with each text field set to a prefix
        // plus the field name, and adds it to the first user's events.
        for (String k : new String[] {"id", "title", "content", "location"}) {
            event.addProperty(k, "今日" + k);
        }
        event.addProperty("time_start", TimeUtils.getToday() + " 09:00");
        event.addProperty("time_end", TimeUtils.getToday() + " 10:00");
        server.data.getAsJsonObject("oa").getAsJsonObject("events").getAsJsonArray("zhangsan").add(event);
        login("zhangsan", "123456");

        RcapActivity rcap = Robolectric.buildActivity(RcapActivity.class, new Intent().putExtra("title", "日程安排")).setup().get();
        GridView grid = (GridView) rcap.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null);
        // For a yyyy-MM-dd value, substring(8) is the day; for example, "07" parses to 7. The loop
        // then finds the first grid cell holding that number.
        int today = Integer.parseInt(TimeUtils.getToday().substring(8));
        int position = 0;
        while ((Integer) grid.getAdapter().getItem(position) != today) {
            position++;
        }
        assertTrue(grid.getAdapter().getView(position, null, grid).isSelected());
        // Checks that a neighbour cell is not marked: the cell before today, or the cell after
        // when today is the first.
        assertFalse(grid.getAdapter().getView(position + (today > 1 ? -1 : 1), null, grid).isSelected());
        // Tapping today lists only the added event.
        grid.performItemClick(null, position, 0);
        ListView events = (ListView) rcap.findViewById(R.id.event_list);
        assertEquals(1, events.getAdapter().getCount());

        // The main screen's fourth module, the calendar, shows a badge of 1 for today's event once
        // it has loaded.
        OAMainActivity main = start(action("oa", "协同办公"));
        GridView moudels = (GridView) main.findViewById(R.id.grid);
        waitFor(() -> moudels.getAdapter() != null);
        waitFor(() -> moudels.getAdapter().getView(3, null, moudels).findViewById(R.id.num).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) moudels.getAdapter().getView(3, null, moudels).findViewById(R.id.num)).getText().toString());
    }
}
