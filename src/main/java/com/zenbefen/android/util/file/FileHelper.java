package com.zenbefen.android.util.file;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class FileHelper {

    /** Writes the bitmap to the path as a PNG. */
    public static void savBitmap(Bitmap bitmap, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
