/*
 * Tests the login flow that LoginUtil starts from a MainActivity, which is opened with sign=apps
 * before each test. openLogin passes a listener that records success or cancel and whether the
 * callback's context is that main activity. It then builds CompLoginStyle4Activity from the intent
 * main started and waits until the third-party row is filled from the server's login_platforms;
 * typeAndLogIn fills both fields and taps login. The checks cover button enabling, kept
 * credentials, server error toasts, the platform icons and mobile binding, all against the server
 * store and request log from WithApiServer.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.comploginstyle4.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.main.MainActivity;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;
import apiserver.LoginApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends WithApiServer {

    private Activity main;
    /**
     * Callback log shared by the goLogin listener and any registered listener, so a test can
     * assert the order in which they ran.
     */
    private final List<String> told = new ArrayList<>();

    @Before
    public void openMain() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("sign", "apps")).setup().get();
    }

    /** The login screen as a module opens it, its platform row loaded. */
    private Activity openLogin() throws Exception {
        LoginUtil.getInstance(main).goLogin("apps", new ILoginListener() {
            @Override
            public void onLoginSuccess(Context context) {
                told.add("success " + (context == main));
            }

            @Override
            public void onLoginCancel(Context context) {
                told.add("cancel " + (context == main));
            }
        });
        final Activity login = Robolectric.buildActivity(CompLoginStyle4Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The row is filled after the screen is set up; waiting for a first child keeps tests from
        // reading an empty row.
        Screens.waitFor(() -> third(login).getChildCount() > 0);
        return login;
    }

    private static LinearLayout third(Activity login) {
        return login.findViewById(R.id.login4_ll_ll_third_layout);
    }

    private static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void waitForToast(String text) throws Exception {
        Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private Activity typeAndLogIn(String name, String password) throws Exception {
        Activity login = openLogin();
        field(login, R.id.login4_ll_et_userphone).setText(name);
        field(login, R.id.login4_ll_et_password).setText(password);
        login.findViewById(R.id.login4_ll_bt_login).performClick();
        return login;
    }

    @Test
    public void loginButtonNeedsBothFieldsAndClearIconsEmptyThem() throws Exception {
        Activity login = openLogin();
        View button = login.findViewById(R.id.login4_ll_bt_login);
        EditText name = field(login, R.id.login4_ll_et_userphone);
        EditText password = field(login, R.id.login4_ll_et_password);
        // The login button is enabled only while both fields hold text, and each clear icon
        // empties its own field and disables the button again.
        assertFalse(button.isEnabled());
        name.setText("zhangsan");
        assertFalse(button.isEnabled());
        password.setText("123456");
        assertTrue(button.isEnabled());

        login.findViewById(R.id.login4_ll_iv_delete).performClick();
        assertEquals("", name.getText().toString());
        assertFalse(button.isEnabled());
        name.setText("zhangsan");
        login.findViewById(R.id.login4_ll_iv_pass_delete).performClick();
        assertEquals("", password.getText().toString());
        assertFalse(button.isEnabled());
    }

    @Test
    public void rightPasswordKeepsUserClosesAndTellsListener() throws Exception {
        // A listener registered on LoginUtil runs after the one passed to goLogin, giving the
        // order success true then registered; it is unregistered once checked.
        ILoginListener registered = context -> told.add("registered");
        LoginUtil.getInstance(main).register(registered);
        Activity login = typeAndLogIn("zhangsan", "123456");
        Screens.waitFor(login::isFinishing);
        assertEquals(Arrays.asList("success true", "registered"), told);
        LoginUtil.getInstance(main).unregister(registered);
        // On the server the new token maps to user 1, and the same token is stored under
        // access_token in shared preferences.
        String token = Variable.SETTING_USER_TOKEN;
        assertEquals("1", LoginApi.userOf(server, token).getString("id"));
        assertEquals("1", Variable.SETTING_USER_ID);
        assertEquals(token, SharedPreferenceService.getInstance(main).get("access_token", ""));

        // Blanking the token and running the application's onCreate again must restore it from
        // storage, and a reopened login screen comes prefilled with the last user name.
        Variable.SETTING_USER_TOKEN = "";
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("a new launch is logged in", token, Variable.SETTING_USER_TOKEN);
        assertEquals("zhangsan", field(openLogin(), R.id.login4_ll_et_userphone).getText().toString());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        Activity login = typeAndLogIn("zhangsan", "bad");
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        // A failed login leaves the token empty and calls no listener.
        assertEquals("", Variable.SETTING_USER_TOKEN);
        assertTrue(told.isEmpty());
    }

    @Test
    public void enabledPlatformsShowIconsWhoseSignInIsCancelled() throws Exception {
        Activity login = openLogin();
        LinearLayout row = third(login);
        int[] icons = {R.drawable.login4_icon_qq, R.drawable.login4_icon_wx, R.drawable.login4_icon_wb};
        // The store lists a fourth platform that is closed, so only three icons show, in the order
        // of the three drawables.
        assertEquals("the closed shouji platform is left out", icons.length, row.getChildCount());
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = (ImageView) row.getChildAt(i);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            // The toast is reset before each click, so the wait cannot pass on the previous icon's
            // toast; every icon's sign-in must end cancelled.
            ShadowToast.reset();
            icon.performClick();
            waitForToast("已取消登录");
        }
        assertFalse(login.isFinishing());
    }

    @Test
    public void openPhonePlatformShowsIconThatOpensMobileQuickLogin() throws Exception {
        // Opening the platform at index 3 in the store adds a fourth icon with the phone drawable,
        // and clicking it only toasts not-open.
        server.store.getJSONArray("login_platforms").getJSONObject(3).put("is_open", 1);
        ImageView phone = (ImageView) third(openLogin()).getChildAt(3);
        phone.performClick();
        assertEquals("the quick login screen is not held here", "该功能暂未开放", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.login4_icon_phone, shadowOf(phone.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cancelClosesAndForgotOrRegisterShowNotOpenTip() throws Exception {
        Activity login = openLogin();
        login.findViewById(R.id.login4_ll_tv_forget_pass).performClick();
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        login.findViewById(R.id.login4_ll_tv_register).performClick();
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Clicking the view with id 11 finishes the screen and calls onLoginCancel once, with the
        // main activity as context.
        login.findViewById(11).performClick();
        assertTrue(login.isFinishing());
        assertEquals(Arrays.asList("cancel true"), told);
    }

    @Test
    public void bindSendsCodeToFreeNumberAndBindsWithRightCode() throws Exception {
        // Binding starts from a logged-in user; the screen is opened through Go2Util and built
        // from the intent main started.
        Screens.logIn("zhangsan", "123456");
        Go2Util.startDetailActivity(main, "apps", "MobileBindStyle4", null, null);
        ActivityController<MobileBindStyle4Activity> controller = Robolectric.buildActivity(MobileBindStyle4Activity.class, shadowOf(main).getNextStartedActivity()).setup();
        Activity bind = controller.get();
        EditText phone = field(bind, R.id.login4_mbl_et_userphone);
        EditText code = field(bind, R.id.login4_mbl_et_code);
        TextView send = bind.findViewById(R.id.login4__mbl_tv_send_code);
        View bindButton = bind.findViewById(R.id.login4_mbl_bt_bind);

        // 13900000002 is already bound to another account, so the server's refusal is toasted.
        phone.setText("13900000002");
        send.performClick();
        waitForToast("该手机号已被其他账号绑定");

        phone.setText("13800000001");
        send.performClick();
        waitForToast("验证码已发送");
        // After a successful send the button becomes disabled and shows a countdown, matched as
        // digits followed by s.
        Screens.waitFor(() -> send.getText().toString().matches("\\d+s") && !send.isEnabled());
        // The code is read from the server store, so the test needs no fixed value. Prefixing 0
        // yields a different code, which must be rejected with the screen left open.
        String sent = server.store.getJSONObject("sms_codes").getString("13800000001");

        code.setText("0" + sent);
        bindButton.performClick();
        waitForToast("验证码错误");
        assertFalse(bind.isFinishing());

        code.setText(sent);
        // The right code finishes with RESULT_OK and updates the mobile number both locally and on
        // the server's user; the last request must carry the current access token.
        bindButton.performClick();
        Screens.waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("13800000001", Variable.SETTING_USER_MOBILE);
        assertEquals("13800000001", LoginApi.userOf(server, Variable.SETTING_USER_TOKEN).getString("mobile"));
        assertTrue(server.requests.get(server.requests.size() - 1).contains("access_token=" + Variable.SETTING_USER_TOKEN));
        controller.destroy();
    }
}
