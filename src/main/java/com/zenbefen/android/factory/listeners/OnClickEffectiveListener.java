package com.zenbefen.android.factory.listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a second click within half a second of the last one it took.
 */
public abstract class OnClickEffectiveListener implements View.OnClickListener {

    private long lastClick;

    public abstract void onClickEffective(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (lastClick != 0 && now - lastClick < 500) {
            return;
        }
        lastClick = now;
        onClickEffective(v);
    }
}
