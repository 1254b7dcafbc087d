package com.zenbefen.android.factory.parse;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ContributeBean;

import org.json.JSONArray;

import java.util.ArrayList;

public class ContributeJsonUtil {

    /** The contributions of an API answer (a JSON array); empty for anything else. */
    public static ArrayList<ContributeBean> getSubmitList(String json) {
        ArrayList<ContributeBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(new ContributeBean(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    /** A rectangle filled with the colour, its corners rounded to radius pixels. */
    public static Drawable getGradientDrawable(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** The author's nick name, else user name, else number, with the client it was sent from. */
    public static String getUNameText(String nickName, String userName, String tel, String client) {
        String name = !TextUtils.isEmpty(nickName) ? nickName : !TextUtils.isEmpty(userName) ? userName : tel;
        return TextUtils.isEmpty(client) ? name : name + "  " + client;
    }
}
