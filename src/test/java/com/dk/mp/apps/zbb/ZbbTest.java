/*
 * Checks the duty-table list: it pages from five rows to six and hides its footer once the next
 * page is in. A tap on a row opens the web screen on that row's detail address.
 */
package com.dk.mp.apps.zbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.dk.mp.ServerTestCase;
import com.dk.mp.core.activity.HttpWebActivity;
import com.dk.mp.zbb.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ZbbTest extends ServerTestCase {
    @Test
    public void dutyTablesPageAndATapOpensTheDetailPage() throws Exception {
        Activity zbb = start(new Intent("zbb").setPackage("com.dk.mp").putExtra("title", "值班表"));
        ListView list = (ListView) zbb.findViewById(R.id.listView);
        // Five rows plus the XListView header and footer; the visible footer offers another page.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5 + 2);
        View footer = list.findViewById(R.id.xlistview_footer_content);
        assertEquals(View.VISIBLE, footer.getVisibility());
        nextPageAfterOffline(list);
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 6);
        assertEquals(View.GONE, footer.getVisibility());

        // Position 6 is the sixth row below the header, and its detail URL carries id=1.
        list.performItemClick(null, 6, 6);
        Intent intent = shadowOf(zbb).getNextStartedActivity();
        Activity web = Robolectric.buildActivity(HttpWebActivity.class, intent).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url.endsWith("apps/zbb/detail?id=1"));
    }
}
