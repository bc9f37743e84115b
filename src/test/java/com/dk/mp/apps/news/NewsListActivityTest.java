/*
 * Checks the news list: the first page has five rows, and a next-page tap that fails offline can
 * be retried to reach seven rows with the footer hidden. A row opens its page in HttpWebActivity,
 * and when offline the cached first page is shown until the cache is deleted.
 */
package com.dk.mp.apps.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dk.mp.ServerTestCase;
import com.dk.mp.apps.news.db.NewsDBHelper;
import com.dk.mp.core.activity.HttpWebActivity;
import com.dk.mp.framework.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NewsListActivityTest extends ServerTestCase {
    /** The rows of an XListView, without its header and footer, once it has an adapter. */
    public static ListAdapter rows(ListView listView) {
        waitFor(() -> listView.getAdapter() != null);
        // Unwrapping skips the XListView header and footer, so counts cover news rows only.
        return ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
    }

    private static NewsListActivity open() throws Exception {
        return start(new Intent("xxxw").setPackage("com.dk.mp").putExtra("title", "学校新闻"));
    }

    @Test
    public void pagesOpensTheNewsAndShowsTheCacheOffline() throws Exception {
        NewsListActivity news = open();
        ListView listView = (ListView) news.findViewById(R.id.listView);
        ListAdapter rows = rows(listView);
        assertEquals(5, rows.getCount());
        View footer = listView.findViewById(R.id.xlistview_footer_content);
        // The offline tap must leave the list able to page; only the retry after it loads the two
        // extra rows.
        nextPageAfterOffline(listView);
        waitFor(() -> rows.getCount() == 7);
        assertEquals(View.GONE, footer.getVisibility());

        // The row at position 1 links to news id n1 under rootUrl.
        listView.performItemClick(null, 1, 0);
        Intent web = shadowOf(news).getNextStartedActivity();
        assertEquals(HttpWebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        assertEquals(news.getString(R.string.rootUrl) + "apps/xxxw/page?id=n1", url);

        // The network stays off for both reopens below, so they can read only the NewsDBHelper
        // cache.
        shadowOf(news.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(5, rows((ListView) open().findViewById(R.id.listView)).getCount());
        new NewsDBHelper(RuntimeEnvironment.getApplication()).delete();
        assertEquals(View.VISIBLE, open().findViewById(R.id.kong).getVisibility());
    }
}
