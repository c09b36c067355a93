/*
 * Reads an image file's pixel size from its header without decoding the pixels, for modules that
 * need only the dimensions.
 */
package com.meldelix.hi.images;

import android.graphics.BitmapFactory;

import java.io.IOException;

/** Image helpers for the native modules. */
public class Utils {

    /** An image's width and height in pixels. */
    public static class DimensionsStruct {
        public int width;
        public int height;
    }

    public static DimensionsStruct imageSize(String filePath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With only bounds decoded, no bitmap is allocated and decodeFile returns null, so the
        // sizes are read from options.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // A missing or undecodable file leaves outWidth at -1, which is turned into an IOException
        // here.
        if (options.outWidth <= 0) {
            throw new IOException("No image at " + filePath);
        }
        DimensionsStruct dimensions = new DimensionsStruct();
        dimensions.width = options.outWidth;
        dimensions.height = options.outHeight;
        return dimensions;
    }
}
