/*
 * Tests the launch ad. MainActivity's startup must request launch_ad first and then app_list with
 * the ad image URL as its adimg parameter, and it must keep the ad in shared preferences and in
 * Variable.adBean. launch() builds MainActivity and waits for the apps grid text; a test that
 * needs an expired ad edits the server's launch_ad record beforehand. Further tests open
 * TodayImgActivity to show, save and follow the ad, and call static AppJsonUtil helpers for
 * pull-down ads, custom modules and recursive deletion.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.main.MainActivity;
import com.zenbefen.android.factory.util.appdata.AppJsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchAdTest extends WithApiServer {


    private void launch() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.waitFor(() -> Screens.withText(activity.getWindow().getDecorView(), "全部应用") != null);
    }

    private static SharedPreferenceService prefs() {
        return SharedPreferenceService.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void launchKeepsAdBeforeAppsGridSendsIt() throws Exception {
        launch();
        String img = server.fileUrl("launch_ad.png");
        assertEquals("launch_ad", server.requests.get(0));
        // The image URL must appear inside the app_list query, encoded with URLEncoder in UTF-8.
        assertTrue(server.requests.get(1).startsWith("app_list?") && server.requests.get(1).contains("adimg=" + URLEncoder.encode(img, "UTF-8")));
        assertEquals(img, prefs().get("AD_IMG", ""));
        // AD_TIME is stored as the string 3 and AD_BEAN as JSON carrying the ad's fields; the
        // outlink is also parsed into Variable.adBean.
        assertEquals("3", prefs().get("AD_TIME", ""));
        assertEquals("春季活动", new JSONObject(prefs().get("AD_BEAN", "")).getString("ad_title"));
        assertEquals("https://example.com/spring", Variable.adBean.getAd_outlink());
    }

    @Test
    public void adPastItsTimeClearsTheKeptAd() throws Exception {
        prefs().put("AD_IMG", "old.png");
        // end_time is in epoch seconds; one second in the past makes the ad expired at launch.
        server.store.getJSONObject("launch_ad").put("end_time", System.currentTimeMillis() / 1000 - 1);
        launch();
        // Even with a null default the read yields an empty string, so the kept image is
        // overwritten with empty text rather than removed. adimg is then sent empty, either
        // mid-query or as the last parameter.
        assertEquals("", prefs().get("AD_IMG", null));
        assertNull(Variable.adBean);
        assertTrue(server.requests.get(1).contains("adimg=&") || server.requests.get(1).endsWith("adimg="));
    }

    @Test
    public void todayImageShowsSavesOpensLinkAndCloses() throws Exception {
        launch();
        TodayImgActivity today = Robolectric.buildActivity(TodayImgActivity.class).setup().get();
        ImageView img = today.findViewById(R.id.ad_img);
        View download = today.findViewById(R.id.ad_download);
        // Waits until the download control shows and the decoded bitmap is 32 pixels wide, meaning
        // the served image has loaded.
        Screens.waitFor(() -> download.getVisibility() == View.VISIBLE && img.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 32);

        download.performClick();
        // The toast carries the saved path after its fixed prefix. That file must sit under
        // Variable.FILE_PATH, be non-empty and have been handed to the media scanner.
        String saved = ShadowToast.getTextOfLatestToast().replace("图片已保存到", "");
        assertTrue(saved.startsWith(Variable.FILE_PATH) && saved.endsWith(".png"));
        assertTrue(new File(saved).length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved));

        // Tapping the image opens the outlink in an ACTION_VIEW intent and finishes the screen; a
        // second instance closes through ad_back.
        img.performClick();
        Intent link = shadowOf(today).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/spring", link.getDataString());
        assertTrue(today.isFinishing());

        TodayImgActivity again = Robolectric.buildActivity(TodayImgActivity.class).setup().get();
        again.findViewById(R.id.ad_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void pullDownAdModuleListAndFolderDelete() throws Exception {
        assertEquals("http://h/d/f/p.png", AppJsonUtil.parsePullAdImpl(new JSONObject(
                "{material:{host:'http://h/',dir:'d/',filepath:'f/',filename:'p.png'}}")));
        assertEquals("http://h/q.png", AppJsonUtil.parsePullAdImpl(new JSONObject("{material:'http://h/q.png'}")));
        assertEquals("news", AppJsonUtil.getCustomModuleList("{module:[{module_id:'news',name:'新闻'}]}").get(0).getModule_id());
        // getCustomModuleList returns null when the JSON has no module key.
        assertNull(AppJsonUtil.getCustomModuleList("{}"));

        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ads");
        // The nested file a/b/c.png and the top-level d.png are deleted along with the ads
        // directory itself.
        assertTrue(new File(dir, "a/b").mkdirs() && new File(dir, "a/b/c.png").createNewFile() && new File(dir, "d.png").createNewFile());
        AppJsonUtil.RecursionDeleteFile(dir);
        assertFalse(dir.exists());
    }
}
