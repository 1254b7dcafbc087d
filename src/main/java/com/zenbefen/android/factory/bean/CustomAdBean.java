/*
 * Plain holder that AppJsonUtil fills through setters. All its fields are null until set. Only
 * ad_outlink can be read back through a getter.
 */
package com.zenbefen.android.factory.bean;

/**
 * The launch ad, as AppJsonUtil reads it; kept as JSON under AD_BEAN.
 */
public class CustomAdBean {

    /**
     * All fields start null.
     */
    private String ad_id, ad_title, mtype, m3u8, ad_brief, imptracker, clktracker, ad_outlink, ad_publish_time, ad_pos_id, ad_name;

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public void setAd_brief(String ad_brief) {
        this.ad_brief = ad_brief;
    }

    public void setImptracker(String imptracker) {
        this.imptracker = imptracker;
    }

    public void setClktracker(String clktracker) {
        this.clktracker = clktracker;
    }

    /**
     * Null unless setAd_outlink was called.
     */
    public String getAd_outlink() {
        return ad_outlink;
    }

    public void setAd_outlink(String ad_outlink) {
        this.ad_outlink = ad_outlink;
    }

    public void setAd_publish_time(String ad_publish_time) {
        this.ad_publish_time = ad_publish_time;
    }

    public void setAd_pos_id(String ad_pos_id) {
        this.ad_pos_id = ad_pos_id;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }
}
