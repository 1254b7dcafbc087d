/*
 * Parses the server's advertising JSON into static fields on Variable and saves the launch ad
 * through SharedPreferenceService. parseWelcomeAd is the entry point. It runs the pull-down,
 * dianxun and adhub sub-parsers on the same root object, then fills the launch-ad fields and a new
 * CustomAdBean, writes them to preferences and calls the listener's onNext. Empty input, a missing
 * "launch" object and a thrown parse error all go through clearCacheData, which blanks the same
 * fields and preference keys. getCustomModuleList and RecursionDeleteFile are separate helpers
 * that share no state with the ad parsing.
 */
package com.zenbefen.android.factory.util.appdata;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.interfaces.AdDownLoadListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App解析类
 */
public class AppJsonUtil {

    private static final String TAG = "AppJsonUtil";

    /**
     * 解析开机广告
     */
    public static void parseWelcomeAd(String result, AdDownLoadListener mAdDownLoadListener) {

        // An empty or null result wipes both the in-memory and the stored launch ad, so nothing
        // from an earlier response survives, and the listener is still notified.
        if (TextUtils.isEmpty(result)) {
            clearCacheData();
            if (mAdDownLoadListener != null)
                mAdDownLoadListener.onNext();
            return;
        }

        try {

            // Invalid JSON throws here and lands in the outer catch. The three sub-parsers handle
            // their own errors, so their values are updated even when the response has no launch
            // ad.
            JSONObject adObj = new JSONObject(result);
            //下拉广告
            parsePullAd(adObj);
            //点讯广告
            parseDianXunAd(adObj);
            //AdHub广告
            parseADHubAd(adObj);

            // 启动广告
            JSONObject launchObj = null;
            // A "launch" value that is not an object throws inside this try and is swallowed.
            // launchObj stays null, which is handled the same way as a missing key.
            try {
                if (adObj.has("launch")) {
                    launchObj = adObj.getJSONObject("launch");
                }
            } catch (Exception e) {

            }
            if (launchObj == null) {
                clearCacheData();
                if (mAdDownLoadListener != null)
                    mAdDownLoadListener.onNext();
                return;
            }

            JSONObject materialObj = null;
            // "material" may be an object holding URL parts or a plain string. For a string,
            // getJSONObject throws, materialObj stays null, and the else branch below reads it as
            // text.
            try {
                if (launchObj.has("material")) {
                    materialObj = launchObj.getJSONObject("material");
                }
            } catch (Exception e) {
                Variable.adimg = "";
            }

            if (materialObj != null) {
                // The image address is built by concatenating host, dir, filepath and filename.
                // For example, "h/", "d/", "p/" and "f.jpg" give "h/d/p/f.jpg".
                Variable.adimg = JsonUtil.parseJsonBykey(materialObj, "host") + JsonUtil.parseJsonBykey(materialObj, "dir")
                        + JsonUtil.parseJsonBykey(materialObj, "filepath") + JsonUtil.parseJsonBykey(materialObj, "filename");
            } else {
                Variable.adimg = JsonUtil.parseJsonBykey(launchObj, "material");
            }

            Variable.adforce = JsonUtil.parseJsonBykey(launchObj, "force");

            JSONObject paramObj = null;
            if (launchObj != null)
                paramObj = launchObj.optJSONObject("param");
            // optJSONObject returns null both when "param" is absent and when it is not an object.
            // In either case B2FShowImg falls back to false.
            if (null != paramObj)
                Variable.B2FShowImg = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(paramObj, "B2FShowImg"));
            else
                Variable.B2FShowImg = false;
            Variable.adtime = JsonUtil.parseJsonBykey(paramObj, "time");
            Variable.is_over = JsonUtil.parseJsonBykey(paramObj, "is_over");
            Variable.forceShowAdImage = JsonUtil.parseJsonBykey(paramObj, "forceShowAdImage");
            // forceShowAdImage is looked up in "param" first. When that value is empty, the same
            // key on the launch object is used instead.
            if (Util.isEmpty(JsonUtil.parseJsonBykey(paramObj, "forceShowAdImage")))
                Variable.forceShowAdImage = JsonUtil.parseJsonBykey(launchObj, "forceShowAdImage");
            // A fresh bean replaces any earlier one, so fields missing from this response do not
            // carry over.
            Variable.adBean = new CustomAdBean();
            Variable.adBean.setAd_id(JsonUtil.parseJsonBykey(launchObj, "ad_id"));
            Variable.adBean.setAd_title(JsonUtil.parseJsonBykey(launchObj, "title"));
            Variable.adBean.setMtype(JsonUtil.parseJsonBykey(launchObj, "mtype"));
            Variable.adBean.setM3u8(JsonUtil.parseJsonBykey(launchObj, "m3u8"));
            Variable.adVideo = JsonUtil.parseJsonBykey(launchObj, "m3u8");
            // A video ad with no "m3u8" stream takes adVideo from "url" instead. The bean's m3u8
            // keeps the empty value set above.
            if (TextUtils.isEmpty(JsonUtil.parseJsonBykey(launchObj, "m3u8")) && TextUtils.equals("video", JsonUtil.parseJsonBykey(launchObj, "mtype"))) {
                Variable.adVideo = JsonUtil.parseJsonBykey(launchObj, "url");
            }
            Variable.adBean.setAd_brief(JsonUtil.parseJsonBykey(launchObj, "brief"));
            Variable.adBean.setImptracker(JsonUtil.parseJsonBykey(launchObj, "imptracker"));
            Variable.adBean.setClktracker(JsonUtil.parseJsonBykey(launchObj, "clktracker"));
            Variable.adBean.setAd_outlink(JsonUtil.parseJsonBykey(launchObj, "link"));
            Variable.adBean.setAd_publish_time(JsonUtil.parseJsonBykey(launchObj, "start_time"));
            Variable.adBean.setAd_pos_id(JsonUtil.parseJsonBykey(launchObj, "pos_id"));
            Variable.adBean.setAd_name(JsonUtil.parseJsonBykey(launchObj, "name"));
        } catch (Exception e) {
            // Any exception in the launch parsing resets the cached ad the same way as empty
            // input.
            clearCacheData();
            if (mAdDownLoadListener != null) {
                mAdDownLoadListener.onNext();
                return;
            }
        }

        // These are the same keys clearCacheData writes, so storage ends up holding either this
        // response's ad or blanks.
        SharedPreferenceService mSharedPreferenceService = SharedPreferenceService.getInstance(BaseApplication.getInstance());
        if (Util.isEmpty(Variable.adimg)) {
            Variable.adimg = "";
        }
        mSharedPreferenceService.put("AD_IMG", Variable.adimg);
        mSharedPreferenceService.put("AD_TIME", Variable.adtime);
        mSharedPreferenceService.put("AD_ISOVER", Variable.is_over);
        // The bean is stored as its JSON form, not as separate keys.
        if (Variable.adBean != null) {
            mSharedPreferenceService.put("AD_BEAN", JsonUtil.getJsonFromObject(Variable.adBean));
        }

        if (mAdDownLoadListener != null)
            mAdDownLoadListener.onNext();
    }

    private static void parseADHubAd(JSONObject adObj) {
        try {
            JSONObject adhubAdObj = adObj.optJSONObject("adhub_ad");
            // A missing "adhub_ad" object leaves all three adhub flags at their previous values.
            if (adhubAdObj != null) {
                // A flag is true only when its value reads exactly "1". A missing key defaults to
                // "0", so "true" or "yes" also give false.
                Variable.IS_OPEN_ADHUB = adhubAdObj.optString("show_adhub_ad", "0").equals("1");
                Variable.ADHUB_SHOW_LAUNCH = adhubAdObj.optString("show_launch_ad", "0").equals("1");
                Variable.ADHUB_SHOW_CONTENT = adhubAdObj.optString("show_content_ad", "0").equals("1");

                if (Variable.IS_OPEN_ADHUB) {
                    try {
                        // The helper class is loaded by name through reflection, so a missing
                        // class or method is caught and printed. An exception thrown inside
                        // initAdHub arrives wrapped in InvocationTargetException, and only its
                        // cause is printed.
                        Class<?> adHubUtil = Class.forName("com.zenbefen.android.factory.AdHubUtils");
                        Method method = adHubUtil.getMethod("initAdHub", Context.class, String.class);
                        method.invoke(null, BaseApplication.getInstance(), Variable.ADHUB_APPID);
                    } catch (InvocationTargetException e) {
                        System.out.println("此处接收被调用方法内部未被捕获的异常");
                        Throwable targetException = e.getTargetException();
                        targetException.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("adhub广告参数解析失败");
        }
    }

    private static void parseDianXunAd(JSONObject adObj) {
        JSONObject dianxunAdObj;
        try {
            dianxunAdObj = adObj.optJSONObject("dianxun_ad");
            // Same rule as adhub: each of the eight flags is true only for the string "1". An
            // absent "dianxun_ad" object leaves them all unchanged.
            if (dianxunAdObj != null) {
                Variable.IS_OPEN_CDSP = dianxunAdObj.optString("show_dianxun_ad", "0").equals("1");
                Variable.CDSP_SHOW_LAUNCH = dianxunAdObj.optString("show_launch_ad", "0").equals("1");
                Variable.CDSP_SHOW_MIX_SLIDER = dianxunAdObj.optString("show_mix_slider_ad", "0").equals("1");
                Variable.CDSP_SHOW_MIX_LIST = dianxunAdObj.optString("show_mix_list_ad", "0").equals("1");
                Variable.CDSP_SHOW_CONTENT = dianxunAdObj.optString("show_content_ad", "0").equals("1");
                Variable.CDSP_SHOW_SPOT_LIST = dianxunAdObj.optString("show_spot_list_ad", "0").equals("1");
                Variable.CDSP_SHOW_CARD_SLIDER = dianxunAdObj.optString("show_card_slider_ad", "0").equals("1");
                Variable.CDSP_SHOW_CARD_LIST = dianxunAdObj.optString("show_card_list_ad", "0").equals("1");
            }
        } catch (Exception e) {
            LogUtil.e("点讯广告参数解析失败");
        }
    }

    /**
     * Resets only the launch-ad fields and the four preference keys; AD_BEAN is written as null.
     * adVideo, PULL_DOWN_AD and the network flags are not touched.
     */
    private static void clearCacheData() {
        Variable.adimg = "";
        Variable.adforce = "";
        Variable.adtime = "";
        Variable.is_over = "";
        Variable.forceShowAdImage = "";
        Variable.B2FShowImg = false;
        Variable.adBean = null;
        SharedPreferenceService mSharedPreferenceService = SharedPreferenceService.getInstance(BaseApplication.getInstance());
        mSharedPreferenceService.put("AD_IMG", Variable.adimg);
        mSharedPreferenceService.put("AD_TIME", Variable.adtime);
        mSharedPreferenceService.put("AD_ISOVER", Variable.is_over);
        mSharedPreferenceService.put("AD_BEAN", null);
    }

    /**
     * 解析下拉广告数据
     *
     * @param adObj 广告数据
     */
    private static void parsePullAd(JSONObject adObj) {
        // An absent key passes null, which parsePullAdImpl turns into "". A non-object value
        // throws JSONException, which is logged and leaves PULL_DOWN_AD as it was.
        try {
            Variable.PULL_DOWN_AD = parsePullAdImpl(adObj.has("pull_down_adv") ? adObj.getJSONObject("pull_down_adv") : null);
        } catch (JSONException e) {
            LogUtil.e(TAG, "parse adObj to pullObj failed");
        }
    }

    /**
     * Returns "" for null input. It tries "material" as an object first and joins the same four
     * URL parts as the launch image. If that throws, it falls back to the raw "material" string,
     * which optString gives as "" when missing.
     */
    public static String parsePullAdImpl(JSONObject adObj) {
        String pullDownAD = "";
        if (adObj != null) {
            boolean tryJsonObj = true;
            try {
                JSONObject pulladObj = adObj.getJSONObject("material");
                pullDownAD = JsonUtil.parseJsonBykey(pulladObj, "host") + JsonUtil.parseJsonBykey(pulladObj, "dir")
                        + JsonUtil.parseJsonBykey(pulladObj, "filepath") + JsonUtil.parseJsonBykey(pulladObj, "filename");
                LogUtil.i(TAG, "parse ad to JsonObj success");
                tryJsonObj = false;
            } catch (Exception e) {
                tryJsonObj = true;
                LogUtil.e(TAG, "parse ad to JsonObj fail");
            }
            // tryJsonObj is cleared only after the object path fully succeeds, so the string
            // fallback runs only when that path failed.
            if (tryJsonObj) {
                try {
                    pullDownAD = adObj.optString("material");
                    LogUtil.i(TAG, "parse ad to string success");
                } catch (Exception e) {
                    LogUtil.e(TAG, "广告信息解析失败");
                }
            }
        }
        return pullDownAD;
    }

    /**
     * Returns null, not an empty list, whenever parsing throws, for example on input that is not
     * JSON or that has no "module" array. Callers must check for null.
     */
    public static ArrayList<ModuleBean> getCustomModuleList(String result) {
        ArrayList<ModuleBean> list = null;
        JSONObject obj;
        JSONArray moduleArray =null;
        try {
            obj = new JSONObject(result);
            moduleArray = obj.getJSONArray("module");
            list = JsonUtil.parseModuleList(moduleArray);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return list;
    }

    /**
     * Deletes depth-first: children go before their directory, because a directory must be empty
     * before File.delete can remove it. listFiles returns null on an I/O error, in which case only
     * the directory itself is tried. A path that is neither a file nor a directory is ignored.
     */
    public static void RecursionDeleteFile(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
            } else {
                for (File f : childFile) {
                    RecursionDeleteFile(f);
                }
                file.delete();
            }
        }
    }
}
