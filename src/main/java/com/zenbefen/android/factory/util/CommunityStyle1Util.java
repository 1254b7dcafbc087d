package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

public class CommunityStyle1Util {

    /** Loads the image (none for null) at this size, showing the placeholder (if not 0) meanwhile. */
    public static void loadImage(Context context, ImageData image, ImageView imageView, int width, int height, int placeholder) {
        String url = image == null ? "" : image.getUrl();
        if (placeholder != 0) {
            ImageLoaderUtil.loadingImg(context, url, imageView, placeholder);
        } else {
            ImageLoaderUtil.loadingImg(context, url, imageView, width, height);
        }
    }

    /** Opens a user's home page (bundle: user_id). */
    public static void goToHomePage(Context context, String sign, Bundle bundle) {
        Go2Util.goTo(context, Go2Util.join(sign, "ModCommunityStyle1HomePage", null), "", "", bundle);
    }
}
