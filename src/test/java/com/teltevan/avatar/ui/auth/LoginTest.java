package com.teltevan.avatar.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.user.UserCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LoginTest extends AppTestCase {

    @Test
    public void logsInWithUsernameAndPassword() throws Exception {
        ActivityController<SelectLoginActivity> controller = Robolectric.buildActivity(SelectLoginActivity.class).setup();
        SelectLoginActivity activity = controller.get();
        activity.findViewById(R.id.tvLogin).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("login");
        ((EditText) dialog.getView().findViewById(R.id.etUsername)).setText("candy01");
        ((EditText) dialog.getView().findViewById(R.id.etPassword)).setText("secret1");
        dialog.getView().findViewById(R.id.btnLogin).performClick();
        waitFor(activity::isFinishing);
        assertEquals("糖果", UserCache.getInstance(activity).getUser().getNickname());
        assertTrue(UserCache.getInstance(activity).isLoggedIn());
    }
}
