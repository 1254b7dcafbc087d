/*
 * Base screen that holds the context and the preferences service for subclasses. Both are set in
 * onCreate, so they are null until super.onCreate has run. goBack closes the screen and plays the
 * leave-right animation.
 */
package com.zenbefen.android.factory.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zenbefen.android.util.SharedPreferenceService;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends FragmentActivity {

    protected Context mContext;
    protected SharedPreferenceService mSharedPreferenceService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mSharedPreferenceService = SharedPreferenceService.getInstance(this);
    }

    public void goBack() {
        finish();
        // Called after finish so the transition applies to this screen's exit.
        left2Right();
    }

    /** The closing screen leaves to the right. */
    public void left2Right() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
