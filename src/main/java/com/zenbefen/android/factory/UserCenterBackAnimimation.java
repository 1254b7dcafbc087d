/*
 * Passes the view, target height and flag straight to BackAnimimation and adds no behaviour of its
 * own.
 */
package com.zenbefen.android.factory;

import android.view.View;

import net.appkraft.parallax.BackAnimimation;

public class UserCenterBackAnimimation extends BackAnimimation {

    public UserCenterBackAnimimation(View v, int targetHeight, boolean flag) {
        super(v, targetHeight, flag);
    }
}
