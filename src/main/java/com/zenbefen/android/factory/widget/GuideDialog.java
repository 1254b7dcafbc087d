package com.zenbefen.android.factory.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Map;

/**
 * A module's first-use guide: the drawable named by the guide key, shown full screen once, until
 * it is tapped. A module whose app ships no such drawable shows none.
 */
public class GuideDialog {

    public static void checkNeedGuide(Map<String, String> moduleData, Context context, String guideKey) {
        int image = context.getResources().getIdentifier(guideKey, "drawable", context.getPackageName());
        SharedPreferenceService preferences = SharedPreferenceService.getInstance(context);
        if (image == 0 || "1".equals(preferences.get(guideKey, ""))) {
            return;
        }
        preferences.put(guideKey, "1");
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageResource(image);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
