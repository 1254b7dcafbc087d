/*
 * Carries one of three kinds of data in the same mutable, Serializable shape: a login platform's
 * mark, the account and password a login sends, or the logged-in user's profile. Every field is a
 * String that is set and read through plain accessors, so flags and counts stay text that callers
 * must compare or parse themselves.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A login platform (mark: qq, weixin, sina, shouji), the account a login sends, or the logged-in
 * user's info (isSign "1" when checked in today, credit1 the coins, type the account's kind).
 */
public class UserBean implements Serializable {

    private String mark;
    private String password;
    /**
     * The profile fields all start null until a setter runs; isSign is "1" for a check-in today
     * and credit1 is the coin count as text, so it must be parsed before any arithmetic.
     */
    private String mobile, nick_name, isSign, avatar, brief, credit1, type;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
