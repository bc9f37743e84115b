/*
 * Checks grade queries: zhangsan has two semesters and the row at position 1 opens one grade,
 * while lisi has none and gets the no-data state.
 */
package com.dk.mp.apps.cjcx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.ServerTestCase;
import com.dk.mp.framework.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CjcxTest extends ServerTestCase {
    private static final Intent CJCX = new Intent("cjcx").setPackage("com.dk.mp").putExtra("title", "成绩查询");

    @Test
    public void semestersListAndASemesterShowsItsGrades() throws Exception {
        login("zhangsan", "123456");
        CjcxYearListActivity terms = start(CJCX);
        ListView list = terms.findViewById(R.id.listView);
        waitFor(() -> list.getCount() == 2);

        // The detail screen is built from the Intent the list tried to start, so the semester it
        // receives comes from the tapped row.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(terms).getNextStartedActivity();
        CjcxDetailActivity detail = Robolectric.buildActivity(CjcxDetailActivity.class, intent).setup().get();
        TextView content = detail.findViewById(R.id.content);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("线性代数：88", content.getText().toString().trim());
    }

    @Test
    public void noSemestersShowsNoData() throws Exception {
        login("lisi", "654321");
        CjcxYearListActivity terms = start(CJCX);
        // lisi's empty semester list must end in the nodata text rather than the error text.
        assertEquals(terms.getString(R.string.nodata), state(terms));
    }
}
