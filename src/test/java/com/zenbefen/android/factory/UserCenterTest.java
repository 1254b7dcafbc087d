/*
 * Drives the usercenter module inside MainActivity: the logged-out and logged-in header, the count
 * fields, server menu rows and their fallback when the server is down, check-in, the fixed rows'
 * login checks, a rejected token, and the pull-to-stretch header. open starts the module and waits
 * for menu rows. openLoggedIn first logs in through Screens.logIn, then waits until the header and
 * counts show the server's values. tap idles a second of looper time before each click and returns
 * the started intent, or null.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.zenbefen.android.factory.main.MainActivity;
import com.zenbefen.android.factory.modusercenterstyle10.R;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends WithApiServer {

    /**
     * Rows that open login when logged out and show the not-open toast once logged in.
     */
    private static final int[] ACCOUNT_ROWS = {R.id.ll_subscribe, R.id.ll_evaluate, R.id.ll_integral, R.id.tv_fans_number, R.id.tv_fans_number_text};
    /**
     * Header views that open login when logged out and show the not-open toast once logged in.
     */
    private static final int[] HEADER = {R.id.tv_user_name, R.id.civ_header, R.id.tv_user_brief};

    /**
     * Kept so a test can pause and resume the same activity.
     */
    private ActivityController<MainActivity> controller;
    private Activity main;

    /** The module as the host opens it, its menu rows loaded. */
    private void open() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("sign", "usercenter")).setup();
        main = controller.get();
        // Menu rows are added to info_web_layout once the menu answer arrives.
        Screens.waitFor(() -> this.<LinearLayout>view(R.id.info_web_layout).getChildCount() > 0);
    }

    private void openLoggedIn() throws Exception {
        Screens.logIn("zhangsan", "123456");
        open();
        // All header and count values are awaited together, so later asserts don't race the
        // answers that fill them.
        Screens.waitFor(() -> text(R.id.tv_user_name).equals("张三") && text(R.id.tv_subscribe).equals("订阅 4")
                && text(R.id.tv_evaluate).equals("评论 3") && text(R.id.tv_collection).equals("收藏 2") && text(R.id.tv_fans_number).equals("1"));
    }

    private <T extends View> T view(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    /** Taps the view a second after the last tap, as the screen's click filter wants. */
    private Intent tap(int id) {
        // The idle second keeps the screen's click filter from dropping a tap made soon after the
        // previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private void assertOpensLogin(int id) {
        assertEquals(CompLoginStyle4Activity.class.getName(), tap(id).getComponent().getClassName());
    }

    private void assertShowsNotHeldTip(int id) {
        // Cleared so a toast left from an earlier tap can't satisfy the check.
        ShadowToast.reset();
        assertNull(tap(id));
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutHeaderOffersLoginAndNoCountsAreAsked() throws Exception {
        open();
        assertEquals("立刻登录", text(R.id.tv_user_name));
        for (int id : HEADER) {
            assertOpensLogin(id);
        }
        // Logged out, only the menu request goes out and no counts are asked for.
        assertEquals(1, server.requests.size());
        assertTrue(server.requests.get(0).startsWith("member/rmenu?"));
    }

    @Test
    public void loggedInHeaderShowsUserAndCountsShowServerNumbers() throws Exception {
        openLoggedIn();
        assertEquals("热爱生活，喜欢跑步", text(R.id.tv_user_brief));
        assertEquals("金币 120", text(R.id.tv_integral));
        assertEquals("立即签到", text(R.id.user_center_check_tv));
        assertEquals("2", text(R.id.tv_follow));
        ImageView avatar = view(R.id.civ_header);
        Screens.waitFor(() -> ((RoundedDrawable) avatar.getDrawable()).getSourceBitmap().getWidth() == 64);
    }

    @Test
    public void menuRowsComeFromServerOpenTheirTargetsAndShowFromStoreWhenServerFails() throws Exception {
        open();
        LinearLayout rows = view(R.id.info_web_layout);
        assertEquals(Arrays.asList("我的应用", "天气", "客服电话"), Screens.texts(rows));
        for (int i = 0; i < 3; i++) {
            // Only the second row shows its view_space spacer.
            assertEquals("only the row after the flagged one starts a group", i == 1, rows.getChildAt(i).findViewById(R.id.view_space).getVisibility() == View.VISIBLE);
        }
        rows.getChildAt(0).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("apps", started.getStringExtra("sign"));
        rows.getChildAt(2).performClick();
        // The third row dials its number; the second row starts nothing and shows the not-open
        // toast.
        assertEquals("tel:4008001234", shadowOf(main).getNextStartedActivity().getDataString());
        rows.getChildAt(1).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());

        // With the server stopped, a fresh open still shows the same three rows.
        server.stop();
        open();
        assertEquals(Arrays.asList("我的应用", "天气", "客服电话"), Screens.texts(view(R.id.info_web_layout)));
    }

    @Test
    public void checkInIsRecordedAndHeaderShowsSignedAndNewCoins() throws Exception {
        openLoggedIn();
        // Check-in starts no activity. Once answered, the label changes and coins go from 120 to
        // 125, and the server's profile records today's date and 125 credits.
        assertNull(tap(R.id.user_center_check_tv));
        Screens.waitFor(() -> text(R.id.user_center_check_tv).equals("已签到") && text(R.id.tv_integral).equals("金币 125"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        JSONObject profile = server.store.getJSONObject("profiles").getJSONObject("1");
        assertEquals(LocalDate.now().toString(), profile.getString("signed_on"));
        assertEquals(125, profile.getInt("credit1"));

        // A second tap only toasts. The request list is copied before streaming because server
        // threads may append to it, and it holds one check_in request.
        tap(R.id.user_center_check_tv);
        assertEquals("今天已签到", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new ArrayList<>(server.requests).stream().filter(r -> r.startsWith("member/check_in")).count());
    }

    @Test
    public void fixedRowsNavigateWithTheirLoginChecks() throws Exception {
        open();
        for (int id : ACCOUNT_ROWS) {
            assertOpensLogin(id);
        }
        // Logged out, these rows show the not-open toast instead of asking for login.
        for (int id : new int[]{R.id.ll_system_setting, R.id.ll_system_about, R.id.ll_my_gift_record, R.id.ll_voucher_center,
                R.id.ll_collection, R.id.tv_follow, R.id.tv_follow_text}) {
            assertShowsNotHeldTip(id);
        }
        // The feedback row dials the same number as the menu row.
        assertEquals("tel:4008001234", tap(R.id.ll_Feedback).getDataString());

        openLoggedIn();
        for (int id : ACCOUNT_ROWS) {
            assertShowsNotHeldTip(id);
        }
        for (int id : HEADER) {
            assertShowsNotHeldTip(id);
        }
    }

    @Test
    public void rejectedTokenPutsScreenBackToLoggedOut() throws Exception {
        openLoggedIn();
        // With the token gone on the server, pause and resume make the screen ask again. The
        // refusal empties Variable.SETTING_USER_TOKEN and resets counts to 0, labels to bare
        // words, and the brief to empty.
        server.store.getJSONObject("tokens").remove(Variable.SETTING_USER_TOKEN);
        controller.pause().resume();
        Screens.waitFor(() -> text(R.id.tv_user_name).equals("立刻登录"));
        assertEquals("", Variable.SETTING_USER_TOKEN);
        assertEquals(Arrays.asList("0", "0", "", "收藏", "评论", "金币", "订阅"), Arrays.asList(text(R.id.tv_follow), text(R.id.tv_fans_number),
                text(R.id.tv_user_brief), text(R.id.tv_collection), text(R.id.tv_evaluate), text(R.id.tv_integral), text(R.id.tv_subscribe)));
        assertOpensLogin(R.id.tv_user_name);
    }

    @Test
    public void pullStretchesHeaderAndReleaseBringsItBack() throws Exception {
        open();
        View scroll = view(R.id.content_layout);
        ImageView header = view(R.id.iv_bgm);
        // Records the header's layout height, then drags down from y 700 to 1000 in 50 px steps,
        // idling after each move. The header must grow by more than 100 px.
        int height = header.getLayoutParams().height;
        long down = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 700, 0));
        for (int y = 750; y <= 1000; y += 50) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(header.getHeight() > height + 100);
        // Release starts a UserCenterBackAnimimation on the header, and after a second of looper
        // time its height is back to the recorded value.
        scroll.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
        assertTrue(header.getAnimation() instanceof UserCenterBackAnimimation);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(height, header.getHeight());
    }
}
