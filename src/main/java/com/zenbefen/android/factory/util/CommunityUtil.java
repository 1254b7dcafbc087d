/*
 * Packs a post's detail arguments into a Bundle and opens the module's ModCommunityStyle1Detail1
 * screen through Go2Util.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public class CommunityUtil {

    /** Opens a post's detail, handing it the post's id, is_activity, source and flag. */
    public static void go2Detail1(Context context, String id, String sign, Map<String, String> module_data, String is_activity, String source, String flag) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("is_activity", is_activity);
        bundle.putString("source", source);
        bundle.putString("flag", flag);
        // module_data is never read; Go2Util adds the bundle after sign and the target's query
        // extras, so these four keys win on a clash.
        Go2Util.goTo(context, Go2Util.join(sign, "ModCommunityStyle1Detail1", null), "", "", bundle);
    }
}
