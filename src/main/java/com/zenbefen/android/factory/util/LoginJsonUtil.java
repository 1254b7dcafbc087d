/*
 * Turns the login platform list JSON into UserConfigBean entries holding each platform's mark and
 * appkey.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.UserConfigBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class LoginJsonUtil {

    /** The app keys of the platforms in the login platform list that carry a config. */
    public static ArrayList<UserConfigBean> getSettingConfigList(String json) throws Exception {
        ArrayList<UserConfigBean> list = new ArrayList<>();
        // A non-array input or a non-object element throws to the caller; an entry without a
        // config object is skipped, and a missing mark or appkey becomes an empty string.
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject config = array.getJSONObject(i).optJSONObject("config");
            if (config != null) {
                UserConfigBean bean = new UserConfigBean();
                bean.setMark(array.getJSONObject(i).optString("mark"));
                bean.setAppkey(config.optString("appkey"));
                list.add(bean);
            }
        }
        return list;
    }
}
