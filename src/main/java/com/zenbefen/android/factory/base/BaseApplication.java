/*
 * Keeps itself as the static instance and fills Variable with the screen width, density and
 * pictures folder path. It then initialises the config and restores the login. getInstance returns
 * null until onCreate has run.
 */
package com.zenbefen.android.factory.base;

import android.app.Application;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

/**
 * The application: loads the config and the screen size at start.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Variable.WIDTH = metrics.widthPixels;
        Variable.DESITY = metrics.density;
        // The trailing slash lets file names be appended directly.
        Variable.FILE_PATH = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/";
        ConfigureUtils.init(this);
        LoginUtil.restore(this);
    }
}
