/*
 * Exercises the login screen through its real widgets. `fill` builds a LoginActivity, types a uid
 * and password, and clicks OK without waiting for any answer. The tests check three paths: an
 * empty field is refused at once, a wrong password is refused after the server answers, and a
 * right one stores the session, user info and push tags and sends three broadcasts. A further test
 * covers the show-password toggle, which switches the password field's input type and the toggle's
 * label.
 */
package com.dk.mp.core.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dk.mp.ServerTestCase;
import com.dk.mp.core.R;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTestCase {
    private static LoginActivity fill(String uid, String psw) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.uid)).setText(uid);
        ((EditText) login.findViewById(R.id.psw)).setText(psw);
        login.findViewById(R.id.ok).performClick();
        return login;
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        // The empty-field toast is asserted without waitFor, so the refusal happens synchronously
        // on the click, before any request.
        fill("zhangsan", "");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nullInputLabel), ShadowToast.getTextOfLatestToast());
        LoginActivity login = fill("zhangsan", "wrong");
        String error = login.getString(R.string.login_error);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A null login message shows that the failed attempt stored no session.
        assertEquals(null, new CoreSharedPreferencesHelper(login).getLoginMsg());
    }

    @Test
    public void aRightPasswordStoresTheLoginTagsTheUserAndBroadcasts() {
        LoginActivity login = login("lisi", "654321");
        CoreSharedPreferencesHelper helper = new CoreSharedPreferencesHelper(login);
        assertEquals("lisi", helper.getLoginMsg().getUid());
        assertTrue(helper.getValue("user_info").contains("离校办理"));
        // The JPush stub writes whatever set setTags receives into the "jpush" preferences, so
        // this reads back a set holding only the uid.
        assertEquals("[lisi]", login.getSharedPreferences("jpush", Context.MODE_PRIVATE).getStringSet("tags", null).toString());
        List<String> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .map(Intent::getAction).collect(Collectors.toList());
        // containsAll is used because other broadcasts may also be sent; only these three actions
        // are required.
        assertTrue(sent.containsAll(List.of("action.refreshApp", "user", "apps")));
    }

    @Test
    public void showPasswordTogglesThePasswordField() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView toggle = (TextView) login.findViewById(R.id.showPwsText);
        EditText psw = (EditText) login.findViewById(R.id.psw);
        toggle.performClick();
        // 0x90 is InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD on its own, with no
        // TYPE_CLASS_TEXT bit. The second value, 0x81, is TYPE_CLASS_TEXT |
        // TYPE_TEXT_VARIATION_PASSWORD, the masked field.
        assertEquals(0x90, psw.getInputType());
        assertEquals("隐藏密码", toggle.getText().toString());
        toggle.performClick();
        assertEquals(0x81, psw.getInputType());
        assertEquals("显示密码", toggle.getText().toString());
    }
}
