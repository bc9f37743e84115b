/*
 * Checks VersionUtil.checkVersion against rows that the tests add to the server's T_VERSION table.
 * With rows of code 3 and code 2 for this package, the automatic check opens a dialog naming
 * version 1.3 with that row's info text. With no added rows, the automatic call shows nothing and
 * only the manual call shows a toast.
 */
package com.dk.mp.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.dk.mp.ServerTestCase;
import com.dk.mp.core.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VersionUtilTest extends ServerTestCase {
    @Test
    public void aNewerRowForThisPackageShowsTheUpdateDialog() {
        server.data.getAsJsonArray("T_VERSION").add(JsonParser.parseString("{\"PACKAGENAME\": \"com.dk.mp\", \"ROW_CODE\": 3,"
                + " \"ROW_NAME\": \"1.3\", \"ROW_INFO\": \"修复问题\", \"ROW_FILE_URL\": {\"url\": \"http://localhost/mp-1.3.apk\"}}"));
        server.data.getAsJsonArray("T_VERSION").add(JsonParser.parseString("{\"PACKAGENAME\": \"com.dk.mp\", \"ROW_CODE\": 2,"
                + " \"ROW_NAME\": \"1.2\", \"ROW_INFO\": \"旧版\", \"ROW_FILE_URL\": {\"url\": \"http://localhost/mp-1.2.apk\"}}"));
        // The second argument false is the automatic mode, which the second test shows stays
        // silent when there is nothing newer; a bare Activity is enough to host the dialog.
        VersionUtil.checkVersion(Robolectric.buildActivity(Activity.class).setup().get(), false);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本(1.3)", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.message_info)).getText().toString());
    }

    @Test
    public void withNoNewerRowOnlyTheManualCheckSpeaks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VersionUtil.checkVersion(activity, false);
        VersionUtil.checkVersion(activity, true);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您已经是最新版本", ShadowToast.getTextOfLatestToast());
        // One toast over both calls shows that the automatic call added none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
