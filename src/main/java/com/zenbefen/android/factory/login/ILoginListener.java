package com.zenbefen.android.factory.login;

import android.content.Context;

/** Told when the login screen that LoginUtil.goLogin opened ends; the context is goLogin's. */
public interface ILoginListener {

    void onLoginSuccess(Context context);

    default void onLoginCancel(Context context) {
    }
}
