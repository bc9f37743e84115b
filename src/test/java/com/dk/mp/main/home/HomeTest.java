/*
 * Runs the home screen's app grid end to end. Categories are the children of my_app, and each
 * holds a kindname label and a DragGridView whose parent also holds the showall arrow. `touch`
 * sends one motion event at a cell's centre and then idles the main looper for a second, so that
 * delayed handlers posted by the grid run between events. `names` flattens an adapter's item names
 * so orders can be compared as one string. The tests cover default versus per-user apps, launching
 * an app, collapsing and expanding, dragging, deleting, re-adding hidden apps, and slides served
 * from the server or from the cache.
 */
package com.dk.mp.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.ServerTestCase;
import com.dk.mp.core.R;
import com.dk.mp.core.activity.HttpWebActivity;
import com.dk.mp.core.app.App;
import com.dk.mp.core.entity.MpApplication;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.view.gridview.DragAdapter;
import com.dk.mp.core.view.gridview.DragGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends ServerTestCase {
    private static DragGridView grid(MainActivity home, int kind) {
        // `kind` is the category's index among my_app's children, and each child holds its own
        // grid.
        return (DragGridView) ((LinearLayout) home.findViewById(R.id.my_app)).getChildAt(kind).findViewById(R.id.my_grid);
    }

    private static String kindName(MainActivity home, int kind) {
        return ((TextView) ((LinearLayout) home.findViewById(R.id.my_app)).getChildAt(kind).findViewById(R.id.kindname)).getText().toString();
    }

    @Test
    public void startShowsDefaultAppsThenTheUsersAppsByCategory() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starting the home screen is expected to set up the shared HTTP client, the image loader
        // and the JPush stub's init flag.
        assertTrue(MpApplication.httpUtils != null && ImageLoader.getInstance().isInited());
        assertTrue(home.getSharedPreferences("jpush", Context.MODE_PRIVATE).getBoolean("init", false));
        LinearLayout kinds = (LinearLayout) home.findViewById(R.id.my_app);
        assertEquals(1, kinds.getChildCount());
        DragAdapter apps = (DragAdapter) grid(home, 0).getAdapter();
        assertEquals(2, apps.getCount());
        assertEquals("学校新闻", apps.getItem(0).getName());

        login("zhangsan", "123456");
        // The same activity, not a rebuilt one, changes after login, so the test waits for it to
        // rebuild its categories: one default category becomes four.
        waitFor(() -> kinds.getChildCount() == 4);
        assertEquals("新闻公告", kindName(home, 0));
        assertEquals("学生服务", kindName(home, 3));
        assertEquals(View.INVISIBLE, arrow(grid(home, 0)).getVisibility());
        assertEquals(View.INVISIBLE, arrow(grid(home, 3)).getVisibility());
        // Among the categories checked, only office (index 1) shows the expand arrow. The next
        // test shows it holds six apps, of which four are visible when collapsed.
        assertEquals(View.VISIBLE, arrow(grid(home, 1)).getVisibility());
        DragGridView office = grid(home, 1);
        assertEquals("协同办公", ((DragAdapter) office.getAdapter()).getItem(0).getName());

        office.performItemClick(null, 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("oa", intent.getAction());
        assertEquals("协同办公", intent.getStringExtra("title"));
        // Resolving through the package manager checks that the manifest maps the "oa" action to
        // OAMainActivity.
        assertEquals("com.dk.mp.apps.oa.activity.OAMainActivity",
                home.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        grid(home, 3).performItemClick(null, 2, 0);
        // Item 2 of category 3 opens a web page, and the started intent is built into an
        // HttpWebActivity to check the URL it loads.
        HttpWebActivity web = Robolectric.buildActivity(HttpWebActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("校历", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals(home.getString(R.string.rootUrl) + "page?id=xl", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private static ImageView arrow(DragGridView grid) {
        return (ImageView) ((View) grid.getParent()).findViewById(R.id.showall);
    }

    private static void touch(DragGridView grid, int action, int position) {
        View cell = grid.getChildAt(position);
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(e);
        // Without this idle, ACTION_DOWN followed straight by ACTION_UP would not count as a hold.
        // The second of idle time is what lets a down-then-up enter edit mode and a down-then-move
        // drag a cell.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String names(DragAdapter adapter) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(adapter.getItem(i).getName()).append(',');
        }
        return names.toString();
    }

    @Test
    public void gridCollapsesExpandsKeepsADraggedOrderAndDeletes() {
        login("zhangsan", "123456");
        // Login happens before the activity is built, so the home starts directly with the user's
        // categories and needs no waitFor.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        DragGridView office = grid(home, 1);
        DragAdapter adapter = (DragAdapter) office.getAdapter();
        ImageView arrow = arrow(office);
        assertEquals(4, adapter.getCount());
        assertEquals(R.drawable.main_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        arrow.performClick();
        // The arrow toggles between the collapsed four and all six apps, and swaps its drawable
        // between main_down and main_up.
        assertEquals(6, adapter.getCount());
        assertEquals(R.drawable.main_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        arrow.performClick();
        assertEquals(4, adapter.getCount());

        touch(office, MotionEvent.ACTION_DOWN, 0);
        touch(office, MotionEvent.ACTION_MOVE, 2);
        touch(office, MotionEvent.ACTION_UP, 2);
        // Dragging cell 0 (协同办公) onto cell 2 moves it to index 2 and shifts the two apps after it
        // left by one.
        assertEquals("最新待办,一周工作安排,协同办公,学院安排,值班安排,值班表,", names(adapter));
        CoreSharedPreferencesHelper helper = new CoreSharedPreferencesHelper(home);
        // The saved order is stored under uid + "oldapp" + category name and includes apps beyond
        // the collapsed four, such as 值班表.
        assertTrue(helper.getValue("zhangsanoldapp办公服务").contains("值班表"));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        DragAdapter kept = (DragAdapter) grid(again, 1).getAdapter();
        // The new activity's adapter is expanded so that its full list can be compared with the
        // dragged order.
        kept.setShowAll(true);
        assertEquals(names(adapter), names(kept));

        touch(office, MotionEvent.ACTION_DOWN, 1);
        touch(office, MotionEvent.ACTION_UP, 1);
        View delete = office.getChildAt(1).findViewById(R.id.gragItemViewDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Press and release on cell 1 puts only that cell into delete mode; its neighbour's delete
        // badge stays hidden.
        assertEquals(View.GONE, office.getChildAt(0).findViewById(R.id.gragItemViewDelete).getVisibility());
        delete.performClick();
        // Deleting 一周工作安排 removes it, and the list then ends with a 显示应用 cell; the saved sort list
        // records that cell by the id "addapps".
        assertEquals("最新待办,协同办公,学院安排,值班安排,值班表,显示应用,", names(adapter));
        assertTrue(helper.getValue("zhangsansortlist办公服务").contains("\"id\":\"addapps\""));
    }

    @Test
    public void addAppsPutsHiddenAppsBackBeforeTheLastCell() throws Exception {
        login("zhangsan", "123456");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        DragGridView office = grid(home, 1);
        touch(office, MotionEvent.ACTION_DOWN, 0);
        touch(office, MotionEvent.ACTION_UP, 0);
        // Deleting 协同办公 first gives the add screen exactly one hidden app to offer.
        office.getChildAt(0).findViewById(R.id.gragItemViewDelete).performClick();
        DragAdapter adapter = (DragAdapter) office.getAdapter();
        adapter.setShowAll(true);
        // With five apps left plus the add cell, position 5 is the add cell, which opens
        // AddAppActivity for a result carrying the category name.
        office.performItemClick(null, 5, 5);
        Intent add = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("办公服务", add.getStringExtra("kind"));

        com.dk.mp.core.app.AddAppActivity adding = Robolectric.buildActivity(com.dk.mp.core.app.AddAppActivity.class, add).setup().get();
        android.widget.GridView hidden = (android.widget.GridView) adding.findViewById(R.id.addgrid);
        assertEquals(1, hidden.getAdapter().getCount());
        assertEquals("协同办公", ((App) hidden.getAdapter().getItem(0)).getName());
        hidden.performItemClick(hidden.getAdapter().getView(0, null, hidden), 0, 0);
        adding.findViewById(R.id.right_txt).performClick();
        // The add screen finishes with result code -99, and the same code is passed back to the
        // home so that it reloads the category.
        assertEquals(-99, shadowOf(adding).getResultCode());
        shadowOf(home).receiveResult(add, -99, shadowOf(adding).getResultIntent());
        // The adapter is read from the grid again instead of reusing the earlier reference.
        DragAdapter reloaded = (DragAdapter) grid(home, 1).getAdapter();
        reloaded.setShowAll(true);
        // The restored app is appended after the other five, and no add cell remains once nothing
        // is hidden.
        assertEquals("最新待办,一周工作安排,学院安排,值班安排,值班表,协同办公,", names(reloaded));
    }

    @Test
    public void slidesComeFromTheServerAndFromTheCacheWhenItIsDown() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout slides = (LinearLayout) home.findViewById(R.id.slide_layout);
        waitFor(() -> slides.getChildCount() == 2);
        // Removing "slides" from the server data makes the second home rely on what the first one
        // cached.
        server.data.remove("slides");
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout cached = (LinearLayout) offline.findViewById(R.id.slide_layout);
        waitFor(() -> cached.getChildCount() == 2);
        assertEquals("图书馆延长开放时间", ((TextView) cached.getChildAt(1).findViewById(R.id.infotitle)).getText().toString());
        cached.getChildAt(1).performClick();
        Intent page = shadowOf(offline).getNextStartedActivity();
        // The cached slide still opens its news page, so the cache keeps each slide's link as well
        // as its title.
        assertTrue(page.getStringExtra("url").endsWith("/mp/apps/xxxw/page?id=n2"));
    }
}
