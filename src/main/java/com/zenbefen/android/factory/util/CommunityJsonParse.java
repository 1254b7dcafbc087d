package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.CommunityBBSBean;
import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.bean.CommunityLifeBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads the community API's answers; an answer that is not the expected JSON gives an empty list. */
public class CommunityJsonParse {

    /** bbs_index_slide: an array of slides. */
    public static List<CommunityBBSBean> getHelpSliderList(String json) {
        return bbsList(array(json));
    }

    /** bbs_index: an object whose "grid" array holds the entries. */
    public static CommunityLifeBean getCommunityLifeList(String json) {
        return new CommunityLifeBean(bbsList(member(json, "grid")));
    }

    /** bbs_post_index: an object whose "list" array holds a page of posts. */
    public static ArrayList<CommunityDataBean> getModuleListData(String json) {
        JSONArray array = member(json, "list");
        ArrayList<CommunityDataBean> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new CommunityDataBean(array.optJSONObject(i)));
        }
        return list;
    }

    private static List<CommunityBBSBean> bbsList(JSONArray array) {
        List<CommunityBBSBean> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new CommunityBBSBean(array.optJSONObject(i)));
        }
        return list;
    }

    private static JSONArray member(String json, String key) {
        try {
            return new JSONObject(json).optJSONArray(key);
        } catch (Exception e) {
            return null;
        }
    }

    private static JSONArray array(String json) {
        try {
            return new JSONArray(json);
        } catch (Exception e) {
            return new JSONArray();
        }
    }
}
