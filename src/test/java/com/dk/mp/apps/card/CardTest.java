/*
 * Exercises the campus card screens against the server's data. A logged-in user sees the card
 * number and one month, and opening that month shows its records. When offline, the card screen
 * shows its empty state at once, and the month screen only shows the no-network toast with no
 * dialog, which shows that no request was started.
 */
package com.dk.mp.apps.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.ServerTestCase;
import com.dk.mp.framework.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CardTest extends ServerTestCase {
    /**
     * The launch Intent resolves by action within com.dk.mp and carries a title extra, as a tab
     * tap would.
     */
    private static final Intent YKT = new Intent("ykt").setPackage("com.dk.mp").putExtra("title", "一卡通");

    @Test
    public void cardListsItsMonthsAndAMonthShowsItsRecords() throws Exception {
        login("lisi", "654321");
        CardActivity card = start(YKT);
        ListView months = card.findViewById(R.id.listView);
        waitFor(() -> months.getCount() == 1);
        assertEquals("20230002", ((TextView) card.findViewById(R.id.cardNo)).getText().toString());

        months.performItemClick(null, 0, 0);
        // The month screen is built from the Intent the card screen tried to start, so the extras
        // it passes on are what gets tested.
        Intent intent = shadowOf(card).getNextStartedActivity();
        assertEquals("2026年11月", intent.getStringExtra("month"));
        CardMonthActivity month = Robolectric.buildActivity(CardMonthActivity.class, intent).setup().get();
        TextView content = month.findViewById(R.id.content);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("11-02 07:40 第二食堂 消费 6.00元", content.getText().toString().trim());
    }

    @Test
    public void withoutNetworkNothingIsRequested() throws Exception {
        // Removing the active network before start makes both screens see no connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        CardActivity card = start(YKT);
        // No wait is needed, since the empty view is already visible right after start.
        assertEquals(View.VISIBLE, card.findViewById(R.id.kong).getVisibility());

        Robolectric.buildActivity(CardMonthActivity.class, new Intent().putExtra("month", "2026年11月").putExtra("cardNo", "20230001")).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_no), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
