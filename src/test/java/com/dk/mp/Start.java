package com.dk.mp;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.app.App;
import com.dk.mp.main.home.MainActivity;

import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

/**
 * The README's start: the stand-in server (data file -Dportal.data, or its default) and the app's
 * launcher under Robolectric, which is the app's host here; with -Duser and -Dpassword it logs in
 * first. It prints what the home shows. Not part of the test run.
 */
public class Start extends ServerTestCase {
    @Override
    public void startServer() throws Exception {
        server = PortalServer.start(RuntimeEnvironment.getApplication().getString(R.string.rootUrl),
                Path.of(System.getProperty("portal.data", PortalServer.DEFAULT_DATA.toString())));
    }

    @Test
    public void home() {
        if (System.getProperty("user") != null) {
            login(System.getProperty("user"), System.getProperty("password", ""));
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout slides = (LinearLayout) home.findViewById(R.id.slide_layout);
        waitFor(() -> slides.getChildCount() > 0);
        System.out.println("== " + ((TextView) home.findViewById(R.id.title)).getText() + " ["
                + ((TextView) home.findViewById(R.id.right_txt)).getText() + "]");
        for (int i = 0; i < slides.getChildCount(); i++) {
            System.out.println("slide: " + ((TextView) slides.getChildAt(i).findViewById(R.id.infotitle)).getText());
        }
        LinearLayout kinds = (LinearLayout) home.findViewById(R.id.my_app);
        for (int i = 0; i < kinds.getChildCount(); i++) {
            GridView grid = (GridView) kinds.getChildAt(i).findViewById(R.id.my_grid);
            StringBuilder apps = new StringBuilder();
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                App app = (App) grid.getAdapter().getItem(j);
                apps.append("  ").append(app.getName()).append(" (").append(app.getAction()).append(')');
            }
            System.out.println(((TextView) kinds.getChildAt(i).findViewById(R.id.kindname)).getText() + ":" + apps);
        }
    }
}
