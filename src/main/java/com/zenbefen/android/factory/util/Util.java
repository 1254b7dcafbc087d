package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class Util {

    /** dp to pixels. */
    public static int toDip(float dip) {
        return (int) (dip * BaseApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dip) {
        return toDip(dip);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0 || "null".equals(text.trim());
    }

    /** Null-safe. */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static TextView getNewTextView(Context context) {
        return new TextView(context);
    }

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** "1" when the app is a debuggable build, else "0". */
    public static String getDebug() {
        return (BaseApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "1" : "0";
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static FinalDb getFinalDb() {
        return FinalDb.create(BaseApplication.getInstance());
    }

    /** The cached answer kept under this URL, or null. */
    public static Object find(FinalDb fdb, Class<?> clazz, String url) {
        List<?> list = fdb.findAllByField(clazz, "url", url);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Keeps data under this URL in place of what was kept there before. */
    public static void save(FinalDb fdb, Class<?> clazz, String data, String url) {
        DBListBean bean = new DBListBean();
        bean.setUrl(url);
        bean.setData(data);
        bean.setSave_time(String.valueOf(System.currentTimeMillis()));
        fdb.deleteByField(clazz, "url", url);
        fdb.save(bean);
    }

    /** Has the media scanner add the file, so the gallery shows it. */
    public static void updateGallery(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** A handler on the main thread. */
    public static Handler getHandler(Context context) {
        return new Handler(context.getMainLooper());
    }

    public static String enCodeUtf8(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text == null ? "" : text, "UTF-8");
    }

    /** A size designed for a 320 pixel wide screen, scaled to this screen's width. */
    public static int parseSize320(int size) {
        return size * Variable.WIDTH / 320;
    }

    /** The image's address asking for this size. */
    public static String getImageUrlByWidthHeight(String url, int width, int height) {
        return url + (url.contains("?") ? "&" : "?") + "width=" + width + "&height=" + height;
    }

    /** The time in Tibetan, for the app's Tibetan builds; "" in this Chinese one. */
    public static String getTibetanTime(long millis) {
        return "";
    }

    /** Null-safe. */
    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * Reports an ad click to the AdHub ad SDK. The SDK is not part of this app (no item carries
     * its response), so there is nothing to report.
     */
    public static void AdHubClickEvent(Object response) {
    }

    /** Reports an ad event to the ad statistics service, which is not part of this app. */
    public static void customADStatistics(Context context, String type, String outlink, String adId, String title, String clktracker) {
    }
}
