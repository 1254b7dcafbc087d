package com.zenbefen.android.factory.bean;

/** A news item shown as a slide. */
public class SliderDataBean extends NewsBean {

    public SliderDataBean(NewsBean bean) {
        super(bean.json);
    }

    /** An ad's id is its item id. */
    public String getAd_id() {
        return isAd() ? getId() : "";
    }

    /** Click tracker URLs; the ads here carry none. */
    public String getClktracker() {
        return null;
    }
}
