// Stand-in for the app's ad view over the Google Mobile Ads SDK (not part of this project): it
// shows no ad.
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.FrameLayout;

public class CompGoogleAdBase extends FrameLayout {

    public CompGoogleAdBase(Context context) {
        super(context);
        setVisibility(GONE);
    }
}
