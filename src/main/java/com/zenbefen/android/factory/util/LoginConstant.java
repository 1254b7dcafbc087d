package com.zenbefen.android.factory.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class LoginConstant {

    /** The open screens of the login flow, closed together when a login succeeds. */
    public static List<Activity> login_activities = new ArrayList<>();
}
