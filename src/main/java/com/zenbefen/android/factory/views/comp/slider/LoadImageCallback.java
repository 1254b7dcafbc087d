package com.zenbefen.android.factory.views.comp.slider;

/** Fills a slider's page: its image and texts. */
public interface LoadImageCallback {
    void loadImage(int position, SliderImageViewItem item);
}
