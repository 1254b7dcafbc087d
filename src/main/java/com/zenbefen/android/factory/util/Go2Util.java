package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.main.MainActivity;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

/**
 * Navigation. A target is a module sign, optionally with a screen name and params, as join makes
 * it: "sign/ScreenName?key=value". A module sign that the config holds opens in the host
 * activity; a screen name opens com.zenbefen.android.factory.&lt;Name&gt;Activity when the app holds
 * it; a link with a scheme (http:, tel:, ...) opens as ACTION_VIEW. Anything else shows the
 * bundle's "no_module_tip", or a default tip.
 */
public class Go2Util {

    private static final String SCREEN_PACKAGE = "com.zenbefen.android.factory.";

    public static String join(String sign, String className, Map<String, String> params) {
        StringBuilder target = new StringBuilder(sign == null ? "" : sign);
        if (!TextUtils.isEmpty(className)) {
            target.append('/').append(className);
        }
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                target.append(target.indexOf("?") < 0 ? '?' : '&').append(param.getKey()).append('=').append(Uri.encode(param.getValue()));
            }
        }
        return target.toString();
    }

    /**
     * Opens the outlink when there is one (else the third argument, a link too), or else the
     * joined target.
     */
    public static void goTo(Context context, String target, String outlink, String link, Bundle bundle) {
        String goLink = TextUtils.isEmpty(outlink) ? link : outlink;
        if (!TextUtils.isEmpty(goLink)) {
            if (Uri.parse(goLink).getScheme() != null) {
                start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(goLink)));
                return;
            }
            // A link with no scheme names a built-in module or screen.
            target = goLink;
        }
        Uri uri = Uri.parse("target:///" + (target == null ? "" : target));
        String path = uri.getPath().substring(1);
        int slash = path.indexOf('/');
        String sign = slash < 0 ? path : path.substring(0, slash);
        String className = slash < 0 ? "" : path.substring(slash + 1);
        Intent intent = null;
        if (className.length() > 0) {
            intent = screenIntent(context, className);
        } else if (ConfigureUtils.getModuleData(sign) != null) {
            intent = new Intent(context, MainActivity.class);
        } else if (sign.length() > 0) {
            intent = screenIntent(context, sign);
        }
        if (intent == null) {
            String tip = bundle == null ? null : bundle.getString("no_module_tip");
            CustomToast.showToast(context, TextUtils.isEmpty(tip) ? context.getString(R.string.no_module_tip) : tip, 0);
            return;
        }
        intent.putExtra("sign", sign);
        for (String key : uri.getQueryParameterNames()) {
            intent.putExtra(key, uri.getQueryParameter(key));
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        start(context, intent);
    }

    /** Opens the login screen. */
    public static void goLoginActivity(Context context, String sign) {
        goTo(context, join(sign, "CompLoginStyle4", null), null, null, null);
    }

    /** Opens the screen com.zenbefen.android.factory.&lt;className&gt;Activity, as goTo does. */
    public static void startDetailActivity(Context context, String sign, String className, String unused, Bundle bundle) {
        goTo(context, join(sign, className, null), null, null, bundle);
    }

    private static Intent screenIntent(Context context, String name) {
        try {
            return new Intent(context, Class.forName(SCREEN_PACKAGE + name + "Activity"));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
