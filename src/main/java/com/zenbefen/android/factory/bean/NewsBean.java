package com.zenbefen.android.factory.bean;

import org.json.JSONObject;

/**
 * A news item of a content list, read from its JSON object: the item's text, picture (indexpic),
 * link (module_id or outlink), list style (cssid) and its flags (is_slide, is_module, is_ad).
 */
public class NewsBean {

    protected final JSONObject json;

    public NewsBean(JSONObject json) {
        this.json = json;
    }

    public String getId() {
        return json.optString("id");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getImgUrl() {
        return json.optString("indexpic");
    }

    public String getOutlink() {
        return json.optString("outlink");
    }

    public String getModule_id() {
        return json.optString("module_id");
    }

    public String getContent_id() {
        return json.optString("content_id");
    }

    public String getContent_fromid() {
        return json.optString("content_fromid");
    }

    public String getCssid() {
        return json.optString("cssid");
    }

    public String getTag() {
        return json.optString("tag");
    }

    public String getBrief() {
        return json.optString("brief");
    }

    /** Seconds since 1970, as text. */
    public String getPublish_time() {
        return json.optString("publish_time");
    }

    public boolean isAd() {
        return "1".equals(json.optString("is_ad"));
    }

    public boolean isSlide() {
        return "1".equals(json.optString("is_slide"));
    }

    public boolean isModule() {
        return "1".equals(json.optString("is_module"));
    }

    /** An ad SDK's response for the item; the ads here come from ad_news, not from an ad SDK. */
    public Object getResponse() {
        return null;
    }
}
