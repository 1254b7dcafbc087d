package com.zenbefen.android.factory.bean;

/** An image: its address and its size in pixels (0 when not known). */
public class ImageData {

    public String url;
    public int width;
    public int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
