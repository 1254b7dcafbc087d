package com.zenbefen.android.inter;

/** The answer of an image load: the decoded Bitmap, or a failure. */
public interface LoadingImageListener {
    <T> void onResourceReady(T resource);

    void onLoadFailed();
}
