/*
 * Wraps one post's JSON object and reads its fields on demand. String getters use optString, so a
 * missing key gives an empty string. The avatar, the video image and the images array pass through
 * ImageData's factory methods on each call. The object is held, not copied, so later edits to it
 * show up here.
 */
package com.zenbefen.android.factory.bean;

import org.json.JSONObject;

import java.util.List;

/** A community post, read from its JSON object. */
public class CommunityDataBean {

    private final JSONObject o;

    public CommunityDataBean(JSONObject o) {
        this.o = o;
    }

    public String getId() { return o.optString("id"); }
    public String getTitle() { return o.optString("title"); }
    public String getUsername() { return o.optString("username"); }
    public String getUser_verify() { return o.optString("user_verify"); }
    /**
     * Reads the key user_id.
     */
    public String getUser_info_user_id() { return o.optString("user_id"); }
    public ImageData getAvatar() { return ImageData.of(o.optString("avatar")); }
    public String getCreate_time() { return o.optString("create_time"); }
    public String getForum_id() { return o.optString("forum_id"); }
    public String getForum_title() { return o.optString("forum_title"); }
    public String getClick_num() { return o.optString("click_num"); }
    public String getComment_num() { return o.optString("comment_num"); }
    public String getOutlink() { return o.optString("outlink"); }
    public String getAddress() { return o.optString("address"); }
    public String getMobile() { return o.optString("mobile"); }
    public String getMobile_hide() { return o.optString("mobile_hide"); }
    /**
     * The coordinates stay unparsed strings; a missing key gives an empty string.
     */
    public String getBaidu_latitude() { return o.optString("baidu_latitude"); }
    public String getBaidu_longitude() { return o.optString("baidu_longitude"); }
    public ImageData getVideoImg() { return ImageData.of(o.optString("video_img")); }
    /**
     * optJSONArray gives null when images is absent or is not an array, and that null is passed on
     * to ImageData.list.
     */
    public List<ImageData> getImages() { return ImageData.list(o.optJSONArray("images")); }
    /**
     * Flags such as this and the three below come back as strings and must be compared as strings.
     */
    public String getIs_essence() { return o.optString("is_essence"); }
    public String getIs_hot() { return o.optString("is_hot"); }
    public String getIs_top() { return o.optString("is_top"); }
    public String getIs_activity() { return o.optString("is_activity"); }
    public String getSource() { return o.optString("source"); }
}
