package com.dk.mp.main.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.ServerTestCase;
import com.dk.mp.core.R;
import com.dk.mp.core.view.gridview.DragAdapter;
import com.dk.mp.core.view.gridview.DragGridView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends ServerTestCase {
    private static DragGridView grid(MainActivity home, int kind) {
        return (DragGridView) ((LinearLayout) home.findViewById(R.id.my_app)).getChildAt(kind).findViewById(R.id.my_grid);
    }

    private static String kindName(MainActivity home, int kind) {
        return ((TextView) ((LinearLayout) home.findViewById(R.id.my_app)).getChildAt(kind).findViewById(R.id.kindname)).getText().toString();
    }

    @Test
    public void startShowsDefaultAppsThenTheUsersAppsByCategory() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout kinds = (LinearLayout) home.findViewById(R.id.my_app);
        assertEquals(1, kinds.getChildCount());
        DragAdapter apps = (DragAdapter) grid(home, 0).getAdapter();
        assertEquals(2, apps.getCount());
        assertEquals("学校新闻", apps.getItem(0).getName());

        login("zhangsan", "123456");
        waitFor(() -> kinds.getChildCount() == 4);
        assertEquals("新闻公告", kindName(home, 0));
        assertEquals("学生服务", kindName(home, 3));
        DragGridView office = grid(home, 1);
        assertEquals("协同办公", ((DragAdapter) office.getAdapter()).getItem(0).getName());

        office.performItemClick(null, 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("oa", intent.getAction());
        assertEquals("协同办公", intent.getStringExtra("title"));
        assertEquals("com.dk.mp.apps.oa.activity.OAMainActivity",
                home.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }
}
