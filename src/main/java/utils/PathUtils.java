package utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Paths and names of picked files.
 */
public final class PathUtils {

    private PathUtils() {
    }

    public static String getFileName(Uri uri, Context context) {
        String name = FileUtils.getDisplayName(uri, context);
        return name != null ? name : String.valueOf(uri.hashCode());
    }

    /**
     * A file Uri's path, or the file path the media provider records for a content Uri.
     */
    public static String getRealPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return uri.getPath();
    }
}
