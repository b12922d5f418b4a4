/*
 * Drives the login screens against the stub server. It covers account login that succeeds or is
 * refused, and two-step registration with an uploaded head image, retried after a refusal. It also
 * covers QQ login, both failing and reusing one server record, and a guest being sent to log in.
 * The QQ account comes from a system property, and the @After method clears it so each test starts
 * without one.
 */
package com.teltevan.avatar.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.ui.HomepageActivity;
import com.teltevan.avatar.ui.myself.CollectActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

public class LoginTest extends AppTestCase {

    @After
    public void forgetQqUser() {
        // The first QQ login in logsInWithQqAndFailsWithoutAQqAccount expects failure, which needs
        // this property unset.
        System.clearProperty(me.shaohui.shareutil.a_2.USER_PROPERTY);
    }

    /** Opens the account login dialog of a new login screen and submits the given account. */
    private static SelectLoginActivity submitLogin(String username, String password) {
        ActivityController<SelectLoginActivity> controller = Robolectric.buildActivity(SelectLoginActivity.class).setup();
        SelectLoginActivity activity = controller.get();
        activity.findViewById(R.id.tvLogin).performClick();
        idle();
        // The dialog's fragment exists only after idle has run the transaction the tap posted.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("login");
        ((EditText) dialog.getView().findViewById(R.id.etUsername)).setText(username);
        ((EditText) dialog.getView().findViewById(R.id.etPassword)).setText(password);
        dialog.getView().findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void logsInWithUsernameAndPassword() throws Exception {
        SelectLoginActivity activity = submitLogin("candy01", "secret1");
        // A successful login finishes the screen, so the test polls until it is finishing.
        waitFor(activity::isFinishing);
        assertEquals("糖果", UserCache.getInstance(activity).getUser().getNickname());
        assertTrue(UserCache.getInstance(activity).isLoggedIn());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysGuest() throws Exception {
        SelectLoginActivity activity = submitLogin("candy01", "secret9");
        assertEquals("用户名或密码错误", waitForToast());
        // After a refused login the screen stays open and the cache holds no logged-in user.
        assertFalse(activity.isFinishing());
        assertFalse(UserCache.getInstance(activity).isLoggedIn());
    }

    /** Fills the register screen and taps "next". */
    private static void next(RegisterActivity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.etUserName)).setText(username);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.layoutRight).performClick();
    }

    @Test
    public void registersWithAnUploadedHeadImageAndThenLogsIn() throws Exception {
        SelectLoginActivity select = Robolectric.buildActivity(SelectLoginActivity.class).setup().get();
        select.findViewById(R.id.tvRegister).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();

        next(register, "newbie01", "12345");
        // A five-character password is refused at once, with no request, so the toast is read
        // without waiting.
        assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
        next(register, "candy01", "pass123");
        waitFor(() -> "用户名已被别家熊孩子抢走了！".equals(ShadowToast.getTextOfLatestToast()));
        // A taken username starts no next screen.
        assertNull(shadowOf(register).getNextStartedActivity());

        next(register, "newbie01", "pass123");
        // peek leaves the intent in place for getNextStartedActivity below.
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        RegisterInfoActivity info = Robolectric.buildActivity(RegisterInfoActivity.class,
                shadowOf(register).getNextStartedActivity()).setup().get();
        // The permission and one picture must exist before the tap, so the gallery has something
        // to return.
        grantStorage();
        putPictures(1);
        info.findViewById(R.id.ivHeadImg).performClick();
        answerGallery(info);
        // Clearing the gallery's start leaves only the screen opened after registering for the
        // later peek.
        shadowOf(info).clearNextStartedActivities();
        ((EditText) info.findViewById(R.id.etNickname)).setText("新来的");
        // The later check that sex is 2 rests on this tap.
        info.findViewById(R.id.ivNv).performClick();
        // A register the server refuses closes the upload's dialog; the picture is chosen again.
        JsonObject candy = server.store.find("users", "id", 1);
        candy.addProperty("username", "newbie01");
        info.findViewById(R.id.layoutRight).performClick();
        waitFor(() -> "用户名已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        candy.addProperty("username", "candy01");
        // With the refused attempt's upload gone, the upload read below is the one from the
        // successful attempt.
        server.store.table("uploads").clear();
        info.findViewById(R.id.ivHeadImg).performClick();
        answerGallery(info);
        shadowOf(info).clearNextStartedActivities();
        info.findViewById(R.id.layoutRight).performClick();
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);

        // Success sends the user back to the login screen with a success toast.
        Intent back = shadowOf(info).getNextStartedActivity();
        assertEquals(SelectLoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("注册成功,请登录", ShadowToast.getTextOfLatestToast());
        JsonObject user = server.store.where("users", u -> "newbie01".equals(Store.strOf(u, "username"))).get(0);
        assertEquals("新来的", Store.strOf(user, "nickname"));
        assertEquals(2, Store.intOf(user, "sex"));
        String key = Store.strOf(server.store.table("uploads").get(0), "key");
        // The stored head URL is the image host followed by the upload's key, which starts with
        // avatar/.
        assertTrue(key.startsWith("avatar/"));
        assertEquals("http://images.example/" + key, Store.strOf(user, "headUrl"));

        // The new account then logs in through the normal dialog.
        SelectLoginActivity login = submitLogin("newbie01", "pass123");
        waitFor(login::isFinishing);
        assertEquals("新来的", UserCache.getInstance(login).getUser().getNickname());
    }

    /** Taps QQ login on a new login screen and the dialog's button. */
    private static SelectLoginActivity qqLogin() {
        SelectLoginActivity activity = Robolectric.buildActivity(SelectLoginActivity.class).setup().get();
        activity.findViewById(R.id.tvOtherLogin).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("otherLogin");
        dialog.getView().findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void logsInWithQqAndFailsWithoutAQqAccount() throws Exception {
        SelectLoginActivity failed = qqLogin();
        assertEquals("登录失败", waitForToast());
        assertFalse(failed.isFinishing());
        assertFalse(UserCache.getInstance(failed).isLoggedIn());

        System.setProperty(me.shaohui.shareutil.a_2.USER_PROPERTY, "qq-7,小企鹅,1,http://images.example/qq7.png");
        SelectLoginActivity activity = qqLogin();
        waitFor(activity::isFinishing);
        assertEquals("小企鹅", UserCache.getInstance(activity).getUser().getNickname());
        JsonObject user = server.store.where("users", u -> "qq-7".equals(Store.strOf(u, "openId"))).get(0);
        // The cached user id matches the server record created for that openId.
        assertEquals(UserCache.getInstance(activity).getUserId().intValue(), Store.intOf(user, "id"));

        // After a logout, a second QQ login must reuse that record, so exactly one user carries
        // the openId.
        UserCache.getInstance(activity).saveUser(null);
        SelectLoginActivity again = qqLogin();
        waitFor(again::isFinishing);
        assertEquals(Store.intOf(user, "id"), UserCache.getInstance(again).getUserId().intValue());
        assertEquals(1, server.store.where("users", u -> "qq-7".equals(Store.strOf(u, "openId"))).size());
    }

    @Test
    public void aGuestIsSentToLogInAndTheActionStops() throws Exception {
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        home.findViewById(R.id.rbMy).performClick();
        idle();
        // This test has saved no user, so the tap redirects to login with a toast and starts
        // nothing else.
        home.findViewById(R.id.layoutCollect).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectLoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // loginAs writes the user into the cache directly, so the same tap on the same screen now
        // opens the collect screen.
        loginAs("candy01", "secret1");
        home.findViewById(R.id.layoutCollect).performClick();
        assertEquals(CollectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
