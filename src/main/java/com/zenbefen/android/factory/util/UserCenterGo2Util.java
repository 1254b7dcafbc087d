package com.zenbefen.android.factory.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/** Navigation from the user centre's rows. */
public class UserCenterGo2Util {

    /**
     * Opens a link of the module sign: a link with a scheme as such, a built-in link (a screen
     * name such as Constants.songli) as that module's screen, no link as the module itself. The
     * bundle goes along as extras, except its "sign": the target keeps its own.
     */
    public static void goBuiltInLink(Context context, String sign, String link, Bundle bundle) {
        Bundle extras = bundle == null ? null : new Bundle(bundle);
        if (extras != null) {
            extras.remove("sign");
        }
        if (TextUtils.isEmpty(link) || Uri.parse(link).getScheme() != null) {
            Go2Util.goTo(context, sign, link, "", extras);
        } else {
            Go2Util.goTo(context, Go2Util.join(sign, link, null), "", "", extras);
        }
    }
}
