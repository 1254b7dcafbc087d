/*
 * Drives the report screen, CompReportStyle1Activity, opened from MainActivity through
 * Go2Util.startDetailActivity the way callers open it. Each test calls open, then report, then
 * reads server.store lists through stored, which copies a list under the store's lock so the
 * asserts read a snapshot. A logged-in report lands in reports with user and app ids. A logged-out
 * report first opens the login screen and is sent after login. A report with is_from_youliao uses
 * nine local reasons and goes to feed_reports with no publish/ request.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.zenbefen.android.factory.compreportstyle1.R;
import com.zenbefen.android.factory.main.MainActivity;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportTest extends WithApiServer {

    /**
     * The screen that starts the report activity, opened fresh for sign apps before every test.
     */
    private Activity main;

    @Before
    public void openMain() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("sign", "apps")).setup().get();
    }

    /** The report screen as a caller opens it for content 101, its reasons shown. */
    private Activity open(Bundle extras, int reasons) throws Exception {
        // Every report is for content 101. The started intent is built into a real activity, and
        // the helper waits until the grid holds the expected number of reason cells.
        extras.putString("id", "101");
        Go2Util.startDetailActivity(main, "apps", "CompReportStyle1", null, extras);
        Activity report = Robolectric.buildActivity(CompReportStyle1Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> grid(report).getChildCount() == reasons);
        return report;
    }

    private static GridView grid(Activity report) {
        return report.findViewById(R.id.report_reason_nsg);
    }

    /** Picks the reason at the position, types the content and submits. */
    private static void report(Activity report, int position, String content) {
        // Tapping a cell picks the reason; the submit button reads the picked reason and the typed
        // text.
        grid(report).getChildAt(position).performClick();
        ((EditText) report.findViewById(R.id.report_content_et)).setText(content);
        report.findViewById(R.id.report_btn).performClick();
    }

    private JSONArray stored(String list) throws Exception {
        synchronized (server.store) {
            // Copies through JSON text while holding the store's lock, so server threads writing
            // later don't change what is asserted.
            return new JSONArray(server.store.getJSONArray(list).toString());
        }
    }

    private static void assertReport(JSONObject report, String reasonId, String content) throws Exception {
        assertEquals("101", report.getString("content_id"));
        assertEquals(reasonId, report.getString("reason_id"));
        assertEquals(content, report.getString("report_content"));
    }

    @Test
    public void loggedInReportOfServerReasonIsRecorded() throws Exception {
        Screens.logIn("zhangsan", "123456");
        Activity report = open(new Bundle(), 5);
        assertNotNull(Screens.withText(report.getWindow().getDecorView(), "举报"));
        assertEquals(Arrays.asList("垃圾广告", "淫秽色情", "人身攻击", "有害信息", "侵犯隐私"), Screens.texts(grid(report)));
        // Position 1 in the server's list maps to reason id 12, and the stored entry carries user
        // id 1 and app apps.
        report(report, 1, "不雅图片");
        Screens.waitFor(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        JSONObject stored = stored("reports").getJSONObject(0);
        assertReport(stored, "12", "不雅图片");
        assertEquals("1", stored.getString("user_id"));
        assertEquals("apps", stored.getString("app_uniqueid"));
    }

    @Test
    public void loggedOutReportGoesOutAfterLogin() throws Exception {
        Activity report = open(new Bundle(), 5);
        // Without a login, submitting opens the login screen, and nothing is stored even after 200
        // ms. Once logIn finishes, the pending report goes out with reason id 15 and empty
        // content, and the screen finishes.
        report(report, 4, "");
        Intent login = shadowOf(report).getNextStartedActivity();
        assertEquals(CompLoginStyle4Activity.class.getName(), login.getComponent().getClassName());
        Screens.settle(200);
        assertEquals(0, stored("reports").length());

        Screens.logIn("zhangsan", "123456");
        Screens.waitFor(report::isFinishing);
        assertReport(stored("reports").getJSONObject(0), "15", "");
    }

    @Test
    public void feedReportUsesLocalReasonsWithoutLogin() throws Exception {
        Bundle extras = new Bundle();
        extras.putBoolean("is_from_youliao", true);
        // The local list holds nine reasons, with position 8 as reason id 9.
        Activity report = open(extras, 9);
        assertEquals("其他问题", Screens.texts(grid(report)).get(8));
        report(report, 8, "标题党");
        // The screen finishes and toasts at once, before the stored entry appears, and starts no
        // login.
        assertTrue(report.isFinishing());
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(report).getNextStartedActivity());
        Screens.waitFor(() -> stored("feed_reports").length() == 1);
        assertReport(stored("feed_reports").getJSONObject(0), "9", "标题党");
        assertFalse(server.requests.toString().contains("publish/"));
    }

    @Test
    public void noReasonDoesNothingAndRefusedReportShowsFailure() throws Exception {
        Screens.logIn("zhangsan", "123456");
        Activity report = open(new Bundle(), 5);
        // Submitting with no reason picked sends no request and shows no toast.
        int calls = server.requests.size();
        report.findViewById(R.id.report_btn).performClick();
        Screens.settle(200);
        assertEquals(calls, server.requests.size());
        assertNull(ShadowToast.getLatestToast());

        synchronized (server.store) {
            // With the user's token gone from the server, the report is refused. The failure toast
            // shows, the screen stays open, and nothing is stored.
            server.store.getJSONObject("tokens").remove(Variable.SETTING_USER_TOKEN);
        }
        report(report, 0, "");
        Screens.waitFor(() -> "举报失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isFinishing());
        // A second of looper time passes before checking that the picked cell is still activated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the pick stays for a retry", grid(report).getChildAt(0).isActivated());
        assertEquals(0, stored("reports").length());
    }
}
