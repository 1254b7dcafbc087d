/*
 * Callbacks through which a share reports its outcome.
 */
package com.zenbefen.android.factory.utils.share;

public interface ShareListener {
    void shareSuccess();

    void shareFail();
}
