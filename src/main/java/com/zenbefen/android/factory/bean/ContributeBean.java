/*
 * Copies every field out of the API item when it is built, so later changes to the JSON do not
 * reach the bean. Missing string keys become empty strings. The avatar stays null when the item
 * has none. picsList is empty, never null, when pics is missing.
 */
package com.zenbefen.android.factory.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** A contribution: its text, column (name), reply (opinion), author and pictures. */
public class ContributeBean {

    private final String id, title, name, opinion, update_time, nickName, userName, tel, client;
    private ImageData avatarUrl;
    private final ArrayList<String> picsList = new ArrayList<>();

    /** From the API's item: sort_name, avatar {url, width, height}, nick_name, user_name, pics [url]. */
    public ContributeBean(JSONObject item) {
        id = item.optString("id");
        title = item.optString("title");
        // The column name comes from sort_name.
        name = item.optString("sort_name");
        opinion = item.optString("opinion");
        update_time = item.optString("update_time");
        nickName = item.optString("nick_name");
        userName = item.optString("user_name");
        tel = item.optString("tel");
        client = item.optString("client");
        // optJSONObject gives null when avatar is missing or is not an object, and then no
        // ImageData is made.
        JSONObject avatar = item.optJSONObject("avatar");
        if (avatar != null) {
            avatarUrl = new ImageData();
            avatarUrl.url = avatar.optString("url");
            // optInt gives 0 when width or height is missing.
            avatarUrl.width = avatar.optInt("width");
            avatarUrl.height = avatar.optInt("height");
        }
        JSONArray pics = item.optJSONArray("pics");
        // The null check is in the loop condition, so a missing pics array adds nothing.
        for (int i = 0; pics != null && i < pics.length(); i++) {
            // optString turns non-string entries into text, so a number 5 becomes "5".
            picsList.add(pics.optString(i));
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getOpinion() {
        return opinion;
    }

    /** Seconds since 1970. */
    public String getUpdate_time() {
        return update_time;
    }

    public ImageData getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getTel() {
        return tel;
    }

    public String getClient() {
        return client;
    }

    /**
     * Returns the bean's own list, so a caller's changes alter it. The adapter's view type depends
     * on its size.
     */
    public ArrayList<String> getPicsList() {
        return picsList;
    }
}
