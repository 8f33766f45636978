package utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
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
     * The file path behind a picked Uri (the upload flow reads it so below Android Q): a file
     * Uri's path; for a document of the external storage provider, its place on the primary
     * storage; for one of the downloads or media providers, the path the media provider records
     * for the item it names; for any other content Uri, the path its provider records.
     */
    public static String getRealPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            String[] split = documentId.split(":", 2);
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                    break;
                case "com.android.providers.downloads.documents":
                    if ("raw".equals(split[0]) && split.length > 1) {
                        return split[1];
                    }
                    Uri download = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(split[split.length - 1]));
                    return dataColumn(context, download, null, null);
                case "com.android.providers.media.documents":
                    Uri media = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Files.getContentUri("external");
                    return dataColumn(context, media, MediaStore.MediaColumns._ID + "=?", new String[]{split[split.length - 1]});
                default:
                    break;
            }
        }
        String path = dataColumn(context, uri, null, null);
        return path != null ? path : uri.getPath();
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
