/*
 * Checks the notice list, notice detail and attachment handling. The list pages like the news
 * list, but its next page is made to fail by taking the notices key off the server's data and then
 * putting it back; when offline, it shows only the cached first page with no footer. The detail
 * screen shows a notice body and hides the attachment block when there is none. It also downloads
 * an attachment into CoreConstants.DOWNLOADPATH and opens it, reuses a file already there, and
 * writes nothing for a name that climbs out of that folder.
 */
package com.dk.mp.apps.notice;

import static com.dk.mp.apps.news.NewsListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.ServerTestCase;
import com.dk.mp.apps.notice.entity.Fujian;
import com.dk.mp.core.util.CoreConstants;
import com.dk.mp.framework.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class NoticeTest extends ServerTestCase {
    private static NoticeListActivity open() throws Exception {
        return start(new Intent("tzgg").setPackage("com.dk.mp").putExtra("title", "通知公告"));
    }

    /**
     * Waits until the body text is filled, so callers see the loaded notice.
     */
    private static NoticeDetailActivity detail(Intent intent) {
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.content)).length() > 0);
        return detail;
    }

    @Test
    public void pagesOpensTheNoticeAndShowsTheCachedFirstPageOffline() throws Exception {
        NoticeListActivity notices = open();
        ListView listView = (ListView) notices.findViewById(R.id.listView);
        ListAdapter rows = rows(listView);
        assertEquals(5, rows.getCount());
        View footer = listView.findViewById(R.id.xlistview_footer_content);
        // The failed tap must leave the list usable for the retry that brings in the last two
        // rows.
        nextPageAfterAFailure(listView, server.data.getAsJsonObject("news"), "notices");
        waitFor(() -> rows.getCount() == 7);
        assertEquals(View.GONE, footer.getVisibility());

        listView.performItemClick(null, 2, 0);
        NoticeDetailActivity detail = detail(shadowOf(notices).getNextStartedActivity());
        assertEquals("9月25日下午开展消防演练。", ((TextView) detail.findViewById(R.id.content)).getText().toString().trim());
        assertEquals(View.GONE, detail.findViewById(R.id.fjian).getVisibility());

        shadowOf(notices.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ListView offline = (ListView) open().findViewById(R.id.listView);
        assertEquals(5, rows(offline).getCount());
        assertEquals(View.GONE, offline.findViewById(R.id.xlistview_footer_content).getVisibility());
    }

    @Test
    public void failedFirstPageShowsTheErrorView() throws Exception {
        // Without the notices key even the first page fails, which gives the error text.
        server.data.getAsJsonObject("news").remove("notices");
        NoticeListActivity notices = open();
        assertEquals("获取数据失败", state(notices));
    }

    private static String read(NoticeDetailActivity detail, Intent opened) throws Exception {
        // Reads what the opened Intent points to, so the test checks the bytes the viewer would
        // receive.
        return new String(detail.getContentResolver().openInputStream(opened.getData()).readAllBytes(), "UTF-8");
    }

    @Test
    public void attachmentsListDownloadAndOpen() throws Exception {
        NoticeDetailActivity detail = detail(new Intent().putExtra("id", "t1"));
        waitFor(() -> detail.findViewById(R.id.fjian).getVisibility() == View.VISIBLE);
        ListView fjs = (ListView) detail.findViewById(R.id.listView);
        assertEquals(2, rows(fjs).getCount());

        File file = new File(CoreConstants.DOWNLOADPATH + "放假安排.doc");
        // A one-slot array lets the wait lambda keep the Intent it polls for.
        Intent[] opened = new Intent[1];
        fjs.performItemClick(null, 1, 0);
        waitFor(() -> (opened[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals("附件：放假安排.doc", Files.readString(file.toPath()));
        assertEquals("附件：放假安排.doc", read(detail, opened[0]));

        // Changing the local copy proves that the second tap opens the existing file instead of
        // downloading it again.
        Files.writeString(file.toPath(), "本地");
        fjs.performItemClick(null, 1, 0);
        waitFor(() -> (opened[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals("本地", read(detail, opened[0]));

        // A name of ../x must end with the latest dialog closed, nothing started and no file
        // written outside the download folder.
        detail.filename(((Fujian) rows(fjs).getItem(0)).getFjUrl(), "../x");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(new File(CoreConstants.DOWNLOADPATH + "../x").exists());
    }
}
