package com.zenbefen.android.factory.bean;

/** A login platform (mark: qq, weixin, sina, shouji), or the account a login sends. */
public class UserBean {

    private String mark;
    private String password;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
