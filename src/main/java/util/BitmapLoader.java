package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads a photo file for the preview screen.
 */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    public static Bitmap load(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
