// Stand-in for the Facebook SDK's ShareDialog. Sharing needs Facebook's servers, so this dialog
// only keeps what it was asked to show; no share completes and no callback is called.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareLinkContent;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog {

    /** What show was asked to show, in order. */
    public static final List<ShareLinkContent> shown = new ArrayList<>();

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<?> callback) {
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public static void show(Activity activity, ShareLinkContent content) {
        shown.add(content);
    }

    public void show(ShareLinkContent content) {
        shown.add(content);
    }
}
