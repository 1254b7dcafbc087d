/*
 * Robolectric tests of the "apps" module shown in MainActivity, run against the API server that
 * WithApiServer supplies as server. Each test launches the activity, waits on the main thread with
 * Screens until text appears, and then checks the section grid, the column count, attrs switches,
 * pull-to-refresh with the cached list, icon taps, the sort menu and recycled rows. Attrs are
 * changed with setAttr before a launch. The server's store, its handlers from server.on, its
 * request log and stop shape what each launch receives.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.main.MainActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppsGridTest extends WithApiServer {


    /**
     * Every test waits until "全部应用" is on screen before it asserts, so it does not check a
     * half-loaded list.
     */
    private Activity launch() throws Exception {
        final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.waitFor(() -> Screens.withText(root(activity), "全部应用") != null);
        return activity;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Rewrites one key in the module's attrs JSON string, inside the map that ConfigureUtils
     * returns. It only affects screens launched after the call.
     */
    private static void setAttr(String key, String value) throws Exception {
        Map<String, String> module = ConfigureUtils.getModuleData("apps");
        module.put("attrs", new JSONObject(module.get("attrs")).put(key, value).toString());
    }

    @Test
    public void launchShowsSectionsAndIconsInConfiguredColumns() throws Exception {
        final Activity activity = launch();
        List<String> texts = Screens.texts(root(activity));
        // The list holds section titles ("常用服务", "生活服务") and module names from the server's
        // app_list.
        assertTrue(texts.containsAll(java.util.Arrays.asList("常用服务", "新闻", "我的", "生活服务", "天气")));
        // A module's name TextView sits inside its cell, and that cell's parent is the section's
        // inner grid RecyclerView.
        View cell = (View) Screens.withText(root(activity), "新闻").getParent();
        RecyclerView grid = (RecyclerView) cell.getParent();
        // Four columns is the span count the grid gets from the module configuration.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        final ImageView icon = cell.findViewById(com.zenbefen.android.factory.modappsstyle2.R.id.item_img);
        // Icons load asynchronously, so the test polls until the ImageView has a drawable.
        Screens.waitFor(() -> icon.getDrawable() != null);
    }

    @Test
    public void sectionTitlesShowOnlyWithShowModuleSort() throws Exception {
        // With showModuleSort set to "0", section titles are hidden but the modules still show.
        setAttr("showModuleSort", "0");
        Activity activity = launch();
        assertNull(Screens.withText(root(activity), "常用服务"));
        assertNotNull(Screens.withText(root(activity), "新闻"));
    }

    @Test
    public void pullToRefreshReloadsAndCacheStaysThroughFailure() throws Exception {
        Activity activity = launch();
        SwipeRefreshLayout refresh = Screens.find(root(activity), SwipeRefreshLayout.class);
        // SwipeRefreshLayout has no public way to start a refresh, so reflection reads its private
        // mListener and calls onRefresh, as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // A count of three logged requests shows that the refresh reached the server once more.
        Screens.waitFor(() -> server.requests.size() == 3);
        activity.finish();

        // When the handler returns null, app_list fails, and the second launch should toast a
        // message that starts with "加载失败".
        server.on("app_list", params -> null);
        final Activity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("加载失败"));
        // Even after the failure, the icons still load from the list that was already received.
        final ImageView icon = ((View) Screens.withText(root(second), "天气").getParent()).findViewById(com.zenbefen.android.factory.modappsstyle2.R.id.item_img);
        Screens.waitFor(() -> icon.getDrawable() != null);
        // No full-screen retry text appears, because there is data to show.
        assertNull(Screens.withText(root(second), "加载失败，点击重试"));
        second.finish();

        // With the server stopped, the third launch can only show what was kept from earlier
        // loads.
        server.stop();
        // Resetting clears the earlier failure toast, so the wait below only matches a toast from
        // this launch.
        ShadowToast.reset();
        final Activity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.waitFor(() -> Screens.find(root(third), RecyclerView.class) != null);
        // The outer list holds two section rows from the cache before the failing request comes
        // back.
        assertEquals("cached list before the answer", 2, Screens.find(root(third), RecyclerView.class).getAdapter().getItemCount());
        Screens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("加载失败"));
        assertNotNull(Screens.withText(root(third), "天气"));
        assertNull(Screens.withText(root(third), "加载失败，点击重试"));
    }

    @Test
    public void tappingIconsOpensHeldModuleOrShowsTip() throws Exception {
        Activity activity = launch();
        ((View) Screens.withText(root(activity), "天气").getParent()).performClick();
        // "天气" has no module to open, so tapping it shows a tip and starts no activity.
        assertEquals("该模块暂未开放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((View) Screens.withText(root(activity), "全部应用").getParent()).performClick();
        // "全部应用" reopens MainActivity with the extra sign set to "apps".
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("apps", started.getStringExtra("sign"));
    }

    @Test
    public void sortMenuShowsWithCustomizationAndNavigates() throws Exception {
        Activity activity = launch();
        View menu = activity.findViewById(1004);
        assertEquals("排序", ((android.widget.TextView) menu).getText().toString());
        menu.performClick();
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());

        // With showModuleCustomization set to "0", the sort menu view is absent on the next
        // launch.
        setAttr("showModuleCustomization", "0");
        assertNull(launch().findViewById(1004));
    }

    @Test
    public void scrolledRowsShowTheirTitleAndOneSpacing() throws Exception {
        // Twelve sections are built. Those with i % 4 == 1 (1, 5 and 9) get no modules, and the
        // other nine get one module each.
        JSONArray sections = new JSONArray();
        for (int i = 0; i < 12; i++) {
            JSONArray modules = new JSONArray();
            if (i % 4 != 1) {
                modules.put(new JSONObject().put("module_id", "m" + i).put("name", "模块" + i).put("icon", "icon_news.png"));
            }
            sections.put(new JSONObject().put("name", "分区" + i).put("module", modules));
        }
        server.store.put("app_list", sections);
        final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.waitFor(() -> Screens.withText(root(activity), "模块0") != null);
        RecyclerView rows = Screens.find(root(activity), RecyclerView.class);
        // Scrolling to the end and back makes the RecyclerView reuse row views for other sections.
        // A reused row must not lose its title or pile up item decorations.
        rows.scrollToPosition(11);
        Screens.waitFor(() -> Screens.withText(root(activity), "模块11") != null);
        rows.scrollToPosition(0);
        Screens.waitFor(() -> Screens.withText(root(activity), "模块0") != null);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            RecyclerView grid = row.findViewById(com.zenbefen.android.factory.modappsstyle2.R.id.item_list);
            // Rows whose grid is hidden are skipped, so only rows that show a grid are held to the
            // title and one-decoration rule.
            if (grid.getVisibility() == View.VISIBLE) {
                assertEquals("title of row " + i, View.VISIBLE, row.findViewById(com.zenbefen.android.factory.modappsstyle2.R.id.item_name).getVisibility());
                assertEquals("spacings of row " + i, 1, grid.getItemDecorationCount());
            }
        }
    }
}
