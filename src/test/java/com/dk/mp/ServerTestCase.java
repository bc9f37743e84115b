package com.dk.mp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.user.LoginActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

/**
 * Runs the app under Robolectric against the stand-in portal server, whose data is reloaded before
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
    protected PortalServer server;

    @Before
    public void startServer() throws Exception {
        server = PortalServer.start(RuntimeEnvironment.getApplication().getString(R.string.rootUrl), PortalServer.DEFAULT_DATA);
        server.reset();
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs in through the login screen and waits until it closes. */
    public static LoginActivity login(String uid, String psw) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.uid)).setText(uid);
        ((EditText) login.findViewById(R.id.psw)).setText(psw);
        login.findViewById(R.id.ok).performClick();
        waitFor(login::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** The text of the state view (no data, error, no network), once the screen shows it. */
    public static String state(Activity a) {
        waitFor(() -> a.findViewById(R.id.kong).getVisibility() == View.VISIBLE);
        return ((TextView) a.findViewById(R.id.kong_txt)).getText().toString();
    }

    /** Taps the list's footer and waits until it stops loading. */
    private static void tapUntilStopped(ListView list) {
        TextView hint = list.findViewById(R.id.xlistview_footer_hint_textview);
        String normal = hint.getText().toString();
        list.findViewById(R.id.xlistview_footer_content).performClick();
        waitFor(() -> hint.getText().toString().equals(normal));
    }

    /** Taps the list's footer while the server lacks the area's key, then again with it back. */
    public static void nextPageAfterAFailure(ListView list, JsonObject area, String key) {
        JsonElement rows = area.remove(key);
        tapUntilStopped(list);
        area.add(key, rows);
        list.findViewById(R.id.xlistview_footer_content).performClick();
    }

    /** Taps the list's footer offline, then again online. */
    public static void nextPageAfterOffline(ListView list) {
        ConnectivityManager cm = list.getContext().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        tapUntilStopped(list);
        shadowOf(cm).setActiveNetworkInfo(online);
        list.findViewById(R.id.xlistview_footer_content).performClick();
    }

    /** Starts the activity that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity((Class<T>) Class.forName(name), intent).setup().get();
    }
}
