/*
 * Tests HelpLBSNavActivity with the device location fixed through the system property location.
 * open() passes the name extra, and the lat and lng extras only when lat is given, then builds the
 * activity and idles the main looper so the route result is drawn. modeShows clicks a mode button,
 * idles again and returns the info and fee texts joined by a bar. The destination 39.985,116.404
 * lies north of the fix, and each mode's result is checked against that one route.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.zenbefen.android.factory.modcommunitystyle1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The route screen as a help post's locate button opens it: 7783 m north of the device's fix. */
@RunWith(RobolectricTestRunner.class)
public class HelpLBSNavTest {

    @Before
    public void placeDevice() {
        // Set before each test, so every activity built here starts from the same fix.
        System.setProperty("location", "39.915,116.404");
    }

    private static Activity open(String lat, String lng) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpLBSNavActivity.class);
        intent.putExtra("name", "社区服务站");
        // With lat null, neither coordinate is put, and the route texts stay empty; the last test
        // checks this as a lone bar.
        if (lat != null) {
            intent.putExtra("lat", lat);
            intent.putExtra("lng", lng);
        }
        Activity activity = Robolectric.buildActivity(HelpLBSNavActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String modeShows(Activity activity, int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return text(activity, R.id.lbs_nav_info) + "|" + text(activity, R.id.lbs_nav_fee);
    }

    @Test
    public void headerAndDriveRouteAfterLocationFix() {
        Activity activity = open("39.985", "116.404");
        assertEquals("我的位置   → 社区服务站", text(activity, R.id.lbs_nav_name));
        // The 7783 m route prints as 7.78km, in kilometres with two decimals, after the drive
        // duration.
        assertEquals("12分钟    7.78km", text(activity, R.id.lbs_nav_info));
    }

    @Test
    public void switchingModesSearchesAgainAndTransitShowsTaxiFare() {
        Activity activity = open("39.985", "116.404");
        // Each mode click searches again. Only transit fills the fee field with a taxi estimate,
        // while walk and drive leave it empty. A duration over an hour prints hours and minutes,
        // as 1小时43分钟 shows.
        assertEquals("25分钟    7.78km|打车约24.0元", modeShows(activity, R.id.lbs_nav_transit_btn));
        assertEquals("1小时43分钟    7.78km|", modeShows(activity, R.id.lbs_nav_walk_btn));
        assertEquals("12分钟    7.78km|", modeShows(activity, R.id.lbs_nav_drive_btn));
    }

    @Test
    public void zoomButtonsChangeZoomAndBackCloses() {
        Activity activity = open("39.985", "116.404");
        BaiduMap map = ((MapView) activity.findViewById(R.id.map_view)).getMap();
        float zoom = map.getMapStatus().zoom;
        activity.findViewById(R.id.map_zoomup).performClick();
        // One zoom-up adds 1, and two zoom-downs then leave the level 1 below the start, compared
        // with zero tolerance.
        assertEquals(zoom + 1, map.getMapStatus().zoom, 0);
        activity.findViewById(R.id.map_zoomdown).performClick();
        activity.findViewById(R.id.map_zoomdown).performClick();
        assertEquals(zoom - 1, map.getMapStatus().zoom, 0);
        activity.findViewById(R.id.detail_header_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutCoordinatesNoRouteIsSearched() {
        Activity activity = open(null, null);
        assertEquals("我的位置   → 社区服务站", text(activity, R.id.lbs_nav_name));
        assertEquals("|", modeShows(activity, R.id.lbs_nav_transit_btn));
    }
}
