/*
 * Wraps one hotline question's JSON object and reads a field on each getter call. String getters
 * use optString, so missing keys give empty strings. Images go through ImageData's factory methods
 * on every call. The object is shared, not copied.
 */
package com.zenbefen.android.factory.bean;

import org.json.JSONObject;

import java.util.ArrayList;

/** A hotline question to a department, read from its JSON object. */
public class HotLineDataBean {

    private final JSONObject o;

    public HotLineDataBean(JSONObject o) {
        this.o = o;
    }

    public String getId() { return o.optString("id"); }
    public String getTitle() { return o.optString("title"); }
    public String getUsername() { return o.optString("username"); }
    /** The department asked. */
    public String getForum_id() { return o.optString("forum_id"); }
    public String getForum_title() { return o.optString("forum_title"); }
    public String getType_name() { return o.optString("type_name"); }
    /**
     * is_reply, is_anonymous and is_have_video are strings and must be compared as strings.
     */
    public String getIs_reply() { return o.optString("is_reply"); }
    public String getCreate_time() { return o.optString("create_time"); }
    public String getIs_anonymous() { return o.optString("is_anonymous"); }
    public ImageData getAvatar() { return ImageData.of(o.optString("avatar")); }
    public String getComment_num() { return o.optString("comment_num"); }
    public String getIs_have_video() { return o.optString("is_have_video"); }
    public ImageData getVideoImg() { return ImageData.of(o.optString("video_img")); }
    /**
     * optJSONArray gives null when images is absent or is not an array, and that null goes to
     * ImageData.list.
     */
    public ArrayList<ImageData> getImages() { return ImageData.list(o.optJSONArray("images")); }
    /**
     * The picture count stays a string and is not parsed here.
     */
    public String getPics_num() { return o.optString("pics_num"); }
}
