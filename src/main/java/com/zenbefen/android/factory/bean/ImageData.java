package com.zenbefen.android.factory.bean;

import org.json.JSONArray;

import java.util.ArrayList;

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

    /** The image at this address, or null when there is none. */
    public static ImageData of(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        ImageData image = new ImageData();
        image.url = url;
        return image;
    }

    /** The images of a JSON array of addresses (empty for none). */
    public static ArrayList<ImageData> list(JSONArray urls) {
        ArrayList<ImageData> images = new ArrayList<>();
        for (int i = 0; urls != null && i < urls.length(); i++) {
            images.add(of(urls.optString(i)));
        }
        return images;
    }
}
