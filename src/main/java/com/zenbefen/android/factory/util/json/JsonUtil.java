package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class JsonUtil {

    /** The member's value as text (an object or array as its JSON), or "" when absent or null. */
    public static String parseJsonBykey(JSONObject object, String key) {
        if (object == null || !object.has(key) || object.isNull(key)) {
            return "";
        }
        return object.opt(key).toString();
    }

    /** Module entries: module_id, name, icon, icon2 and outlink each. */
    public static ArrayList<ModuleBean> parseModuleList(JSONArray array) {
        ArrayList<ModuleBean> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            ModuleBean bean = new ModuleBean();
            bean.setModule_id(object.optString("module_id"));
            bean.setName(object.optString("name"));
            bean.setIcon(object.optString("icon"));
            bean.setIcon2(object.optString("icon2"));
            bean.setOutlink(object.optString("outlink"));
            list.add(bean);
        }
        return list;
    }

    /** Columns from a JSON array of {id, name, keyword}; empty for anything else. */
    public static ArrayList<TagBean> getTagBeanList(String json) {
        ArrayList<TagBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                TagBean bean = new TagBean();
                bean.setId(object.optString("id"));
                bean.setName(object.optString("name"));
                bean.setKeyword(object.optString("keyword"));
                list.add(bean);
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    /** A NavBean carries no columns here (see NavBean). */
    public static ArrayList<TagBean> convertNavList2TagList(NavBean navBean) {
        return new ArrayList<>();
    }
}
