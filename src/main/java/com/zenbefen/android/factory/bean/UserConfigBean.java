package com.zenbefen.android.factory.bean;

/** A login platform's app key, which its sign-in needs. */
public class UserConfigBean {

    private String mark;
    private String appkey;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }
}
