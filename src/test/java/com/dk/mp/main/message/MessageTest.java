/*
 * Covers the message list reached from the home screen's message icon. `item` skips adapter
 * position 0, because message rows start at position 1. The first test has three stages: create()
 * alone shows messages cached in preferences, start and resume replace them with the server's
 * pages, and tapping a row opens the document screen, greys its type label and marks it read on
 * the server. The second test shows the no-network view, which gives way to the list when the
 * screen resumes online.
 */
package com.dk.mp.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.ServerTestCase;
import com.dk.mp.apps.oa.activity.OADetailActivity;
import com.dk.mp.apps.oa.entity.Doc;
import com.dk.mp.apps.oa.entity.SeriMap;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.framework.R;
import com.dk.mp.main.home.MainActivity;
import com.dk.mp.main.message.entity.Message;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MessageTest extends ServerTestCase {
    private static Message item(ListAdapter adapter, int i) {
        // Position 0 is not a message; the cached c1 and c2 sit at positions 1 and 2, so i=0 reads
        // getItem(1).
        return (Message) adapter.getItem(i + 1);
    }

    @Test
    public void homeOpensCachedThenServerMessagesAndATapMarksReadAndOpensTheDocument() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.message_icon).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());

        login("zhangsan", "123456");
        // The cache is written after login and before the activity is created, so create() alone
        // can display it. The param field uses a map-like text form such as {id=fw2}.
        new CoreSharedPreferencesHelper(RuntimeEnvironment.getApplication()).setValue("messages",
                "[{\"id\":\"c1\",\"title\":\"缓存\",\"content\":\"缓存的消息\",\"moudel\":\"发文管理\",\"read\":\"1\",\"param\":\"{id=fw2}\"},"
                + "{\"id\":\"c2\",\"title\":\"缓存\",\"content\":\"没有参数\",\"moudel\":\"收文管理\",\"read\":\"1\",\"param\":\"{}\"}]");
        // Only create() runs here, so the list holds the cached rows. The server rows arrive after
        // start and resume below.
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class, intent).create();
        ListView list = (ListView) controller.get().findViewById(R.id.listView);
        assertEquals("c1", item(list.getAdapter(), 0).getId());
        // a message without parameters opens its module's document screen with none
        list.getAdapter().getView(2, null, list).findViewById(R.id.getInfo).performClick();
        Intent bare = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("收文管理", ((Doc) bare.getParcelableExtra("doc")).getType());
        // The "{}" param gives the document screen an empty map while the doc type still comes
        // from the message's module.
        assertTrue(((SeriMap) bare.getSerializableExtra("map")).getMap().isEmpty());

        controller.start().resume().visible();
        waitFor(() -> item(list.getAdapter(), 0).getId().equals("m1"));
        // The count covers every adapter position, including position 0 that `item` skips.
        assertEquals(7, list.getAdapter().getCount());
        nextPageAfterAFailure(list, server.data.getAsJsonObject("oa"), "messages");
        waitFor(() -> list.getAdapter().getCount() == 8);

        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.getInfo).performClick();
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(OADetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("fw1", ((SeriMap) detail.getSerializableExtra("map")).getMap().get("id"));
        assertEquals("发文管理", ((Doc) detail.getParcelableExtra("doc")).getType());
        TextView type = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.type);
        // The greyed type label marks a message as read on screen. The server's read flag changes
        // asynchronously, hence the waitFor that follows.
        assertEquals(Color.rgb(201, 201, 201), ((ColorDrawable) type.getBackground()).getColor());
        waitFor(() -> server.data.getAsJsonObject("oa").getAsJsonObject("messages").getAsJsonArray("zhangsan")
                .get(0).getAsJsonObject().get("read").getAsString().equals("1"));
    }

    @Test
    public void theNoNetworkViewGivesWayToMessagesWhenTheScreenResumesOnline() {
        login("zhangsan", "123456");
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The real NetworkInfo is kept so that the connection can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        View state = controller.get().findViewById(R.id.kong);
        assertEquals(View.VISIBLE, state.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Pausing and then resuming re-runs the resume path, which now finds a network and loads
        // the messages.
        controller.pause().resume();
        ListView list = (ListView) controller.get().findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 7);
        assertEquals(View.GONE, state.getVisibility());
    }
}
