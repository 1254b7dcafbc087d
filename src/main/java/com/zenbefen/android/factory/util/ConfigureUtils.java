package com.zenbefen.android.factory.util;

import android.content.Context;
import android.view.View;
import android.graphics.Color;

import com.zenbefen.android.factory.constants.MainUI;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The app's config, read from assets/config.json at start: the app-wide attributes (config_map),
 * the API map (api_map) and the modules, each a map of its sign, ui style, attrs and api_data.
 * Values that are JSON objects are kept as JSON text and read by path, such as "attrs/menuHeight".
 */
public class ConfigureUtils {

    public static Map<String, String> config_map = new HashMap<>();
    public static Map<String, String> api_map = new HashMap<>();
    /** List styles by cssid, read by path such as "1/imageHeightAsWidthRatio". */
    public static Map<String, String> list_style_map = new HashMap<>();
    private static Map<String, Map<String, String>> modules = new HashMap<>();

    public static void init(Context context) {
        try {
            InputStream in = context.getAssets().open("config.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            JSONObject root = new JSONObject(out.toString("UTF-8"));
            config_map = toMap(root.optString("config"));
            api_map = toMap(root.optString("api"));
            list_style_map = toMap(root.optString("list_style"));
            modules = new HashMap<>();
            JSONArray list = root.optJSONArray("modules");
            for (int i = 0; list != null && i < list.length(); i++) {
                Map<String, String> module = toMap(list.getJSONObject(i).toString());
                modules.put(module.get("sign"), module);
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/config.json cannot be read", e);
        }
    }

    /** The module that the config holds under this sign, or null. */
    public static Map<String, String> getModuleData(String sign) {
        return modules.get(sign);
    }

    /** A JSON object's members as strings; nested objects stay JSON text. Empty for bad input. */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (Exception e) {
        }
        return map;
    }

    /** The value at a path such as "attrs/listBackground", or def when it is missing or empty. */
    public static String getMultiValue(Map<String, String> map, String path, String def) {
        if (map == null || path == null) {
            return def;
        }
        String[] keys = path.split("/");
        String value = map.get(keys[0]);
        try {
            for (int i = 1; i < keys.length && value != null; i++) {
                JSONObject object = new JSONObject(value);
                value = object.has(keys[i]) ? object.getString(keys[i]) : null;
            }
        } catch (Exception e) {
            value = null;
        }
        return value == null || value.length() == 0 ? def : value;
    }

    public static int getMultiColor(Map<String, String> map, String path, String defColor) {
        try {
            return Color.parseColor(getMultiValue(map, path, defColor));
        } catch (Exception e) {
            return Color.parseColor(defColor);
        }
    }

    /** The module's colour at key, else the app's at mainKey, else defColor. */
    public static int getMultiColorByMain(Map<String, String> module, Map<String, String> main, String key, String mainKey, String defColor) {
        return getMultiColor(module, key, getMultiValue(main, mainKey, defColor));
    }

    public static int getMultiNum(Map<String, String> map, String path, int def) {
        try {
            return (int) Double.parseDouble(getMultiValue(map, path, String.valueOf(def)));
        } catch (Exception e) {
            return def;
        }
    }

    public static MainUI getMainUI() {
        try {
            return MainUI.valueOf(getMultiValue(config_map, "attrs/mainUI", MainUI.single.name()));
        } catch (Exception e) {
            return MainUI.single;
        }
    }

    /** Whether the sign is one of the config's "more" modules, opened from a list, not a tab. */
    public static boolean isMoreModule(String sign) {
        try {
            JSONArray more = new JSONArray(getMultiValue(config_map, "more", "[]"));
            for (int i = 0; i < more.length(); i++) {
                if (more.getString(i).equals(sign)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Registers a view that a swipe-back gesture must leave alone. This shell has no swipe-back
     * layout, so there is nothing to register with.
     */
    public static void addIngoreView(View view) {
    }

    public static String getUrl(Map<String, String> api, String key) {
        return getUrl(api, key, null);
    }

    /** The API entry's address with the params in its query, or "" when the entry is missing. */
    public static String getUrl(Map<String, String> api, String key, Map<String, String> params) {
        String path = api == null ? null : api.get(key);
        if (path == null || path.length() == 0) {
            return "";
        }
        StringBuilder url = new StringBuilder(getUrl(path));
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                url.append(url.indexOf("?") < 0 ? '?' : '&').append(param.getKey()).append('=').append(encode(param.getValue()));
            }
        }
        return url.toString();
    }

    /**
     * A path under the API's base address; a full address stays as it is. The base is the system
     * property api.base, or else the config's api_base.
     */
    public static String getUrl(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = System.getProperty("api.base", getMultiValue(config_map, "api_base", ""));
        return base.endsWith("/") || url.startsWith("/") ? base + url : base + "/" + url;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
