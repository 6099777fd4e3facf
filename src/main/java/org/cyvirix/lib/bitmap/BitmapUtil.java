/*
 * Reads images from the APK's assets folder by path; try-with-resources closes the stream on the
 * decoded, null and failed paths alike.
 */
package org.cyvirix.lib.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    public static Bitmap getImageFromAssetsFile(Resources res, String fileName) {
        // Null options means default decoding: full size in ARGB_8888.
        return getImageFromAssetsFile(res, fileName, null);
    }

    /**
     * Decodes an asset with the given options, or returns null when it can't be read.
     */
    public static Bitmap getImageFromAssetsFile(Resources res, String fileName, BitmapFactory.Options options) {
        try (InputStream is = res.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(is, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
