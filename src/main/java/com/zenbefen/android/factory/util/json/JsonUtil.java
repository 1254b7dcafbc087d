package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class JsonUtil {

    /** The member's value as text (an object or array as its JSON), or "" when absent or null. */
    public static String parseJsonBykey(JSONObject object, String key) {
        if (object == null || !object.has(key) || object.isNull(key)) {
            return "";
        }
        return object.opt(key).toString();
    }

    /** Module entries: module_id, name, icon, icon2, outlink and is_space each. */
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
            bean.setIs_space(object.optString("is_space"));
            list.add(bean);
        }
        return list;
    }

    /** A JSON array of module entries, as parseModuleList reads them; empty for bad input. */
    public static ArrayList<ModuleBean> parseModule(String json) {
        try {
            return parseModuleList(new JSONArray(json));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /** The login platform list: each entry's mark. */
    public static ArrayList<UserBean> getSettingList(String json) throws Exception {
        ArrayList<UserBean> list = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            UserBean bean = new UserBean();
            bean.setMark(array.getJSONObject(i).optString("mark"));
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

    /** The object's instance fields, by name, as a JSON object's text. */
    public static String getJsonFromObject(Object object) {
        JSONObject json = new JSONObject();
        try {
            for (Field field : object.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    json.put(field.getName(), field.get(object));
                }
            }
        } catch (Exception e) {
            return "";
        }
        return json.toString();
    }

    /** A NavBean carries no columns here (see NavBean). */
    public static ArrayList<TagBean> convertNavList2TagList(NavBean navBean) {
        return new ArrayList<>();
    }
}
