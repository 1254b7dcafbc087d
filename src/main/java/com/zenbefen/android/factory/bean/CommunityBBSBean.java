/*
 * Wraps one JSON object and reads a field on each getter call. Each getter uses optString, so a
 * missing key yields an empty string rather than null. The object is kept, not copied, so later
 * changes to it show through.
 */
package com.zenbefen.android.factory.bean;

import org.json.JSONObject;

/** A community board, slide or grid entry, read from its JSON object. */
public class CommunityBBSBean {

    private final JSONObject o;

    public CommunityBBSBean(JSONObject o) {
        this.o = o;
    }

    public String getId() { return o.optString("id"); }
    public String getTitle() { return o.optString("title"); }
    /**
     * Turned into ImageData through ImageData.of on every call.
     */
    public ImageData getPicUrl() { return ImageData.of(o.optString("pic")); }
    public String getModuleId() { return o.optString("module_id"); }
    public String getOutLink() { return o.optString("outlink"); }
    /** "1" for a section title. */
    public String getTag() { return o.optString("tag"); }
    public String getCares_num() { return o.optString("cares_num"); }
    public String getAll_post_num() { return o.optString("all_post_num"); }
    public String getBrief() { return o.optString("brief"); }
    public String getIs_open_outlink() { return o.optString("is_open_outlink"); }
}
