/*
 * Drives the main screen and list screen of one app module in Robolectric, against the test server
 * that ServerTestCase supplies. `open` starts a main activity from an action plus a title extra.
 * `tab` clicks one tab and builds the list activity from the intent that click started. The single
 * test checks several things in turn: the action picks the title and tabs, the first tab pages in
 * five rows and then a sixth after a failed next-page request, a row tap opens a detail URL
 * carrying the logged-in uid, and an empty tab shows the empty-state text.
 */
package com.dk.mp.apps.zz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dk.mp.ServerTestCase;
import com.dk.mp.apps.zz.ui.ZzListActivity;
import com.dk.mp.apps.zz.ui.ZzMainActivity;
import com.dk.mp.core.R;
import com.dk.mp.core.view.listview.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ZzTest extends ServerTestCase {
    private static ZzMainActivity open(String action, String title) throws Exception {
        // setPackage limits resolution of the implicit action to the app's own package, so the
        // action alone picks which screen opens.
        return start(new Intent(action).setPackage("com.dk.mp").putExtra("title", title));
    }

    private static ZzListActivity tab(ZzMainActivity main, int i) {
        ((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(i).performClick();
        // getNextStartedActivity consumes the intent the tab click fired. Building from it hands
        // its extras to the list screen, which is why the list title below matches the tab.
        return Robolectric.buildActivity(ZzListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void tabsFollowTheActionAndListTheirTypeByPageWithTheUsersDetail() throws Exception {
        login("zhangsan", "123456");
        ZzMainActivity awards = open("pjpy", "评奖评优");
        assertEquals("评奖评优", ((TextView) awards.findViewById(R.id.title)).getText().toString());
        assertEquals("荣誉称号", ((TextView) ((ViewGroup) awards.findViewById(R.id.tabLayout)).getChildAt(1)).getText().toString());

        ZzListActivity list = tab(awards, 0);
        assertEquals("奖学金", ((TextView) list.findViewById(R.id.title)).getText().toString());
        XListView lv = (XListView) list.findViewById(R.id.listView);
        waitFor(() -> lv.getAdapter() != null);
        // XListView wraps its adapter in a HeaderViewListAdapter for its header and footer, so
        // data rows are counted on the wrapped adapter; 5 is the first page.
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        assertEquals(5, rows.getCount());
        assertEquals("国家奖学金", ((TextView) rows.getView(0, null, lv).findViewById(R.id.swname)).getText().toString());
        View more = lv.findViewById(R.id.xlistview_footer_content);
        nextPageAfterAFailure(lv, server.data.getAsJsonObject("student"), "pjpy");
        waitFor(() -> rows.getCount() == 6);
        // Once the sixth row has loaded, the footer's load-more content is expected to be hidden,
        // so no further page is offered.
        assertEquals(View.GONE, more.getVisibility());

        // Position 1 is expected to be the first data row, p1, because the list header occupies
        // position 0.
        lv.performItemClick(null, 1, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("奖学金", detail.getStringExtra("title"));
        String url = detail.getStringExtra("url");
        assertTrue(url, url.endsWith("apps/pjpy/detail?id=p1&uid=zhangsan"));

        ZzMainActivity aid = open("zizhu", "资助");
        assertEquals("资助", ((TextView) aid.findViewById(R.id.title)).getText().toString());
        ZzListActivity empty = tab(aid, 1);
        assertEquals("暂无数据", state(empty));
    }
}
