/*
 * Turns the app_list answer into grid sections, each holding a section name and the module entries
 * that JsonUtil.parseModuleList reads from its "module" array.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class AppsModuleJsonUtil {

    /** app_list: an array of sections, each {"name", "module": [module entries]}. */
    public static ArrayList<LifeModuleBean> getLifeModuleList(String json, Context context) throws JSONException {
        ArrayList<LifeModuleBean> list = new ArrayList<>();
        // Throws JSONException if the text is not an array or an element is not an object, so a
        // bad answer gives no partial list.
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            LifeModuleBean bean = new LifeModuleBean();
            // optString gives an empty string, not null, when a section has no name.
            bean.setName(object.optString("name"));
            bean.setModules(JsonUtil.parseModuleList(object.optJSONArray("module")));
            list.add(bean);
        }
        return list;
    }
}
