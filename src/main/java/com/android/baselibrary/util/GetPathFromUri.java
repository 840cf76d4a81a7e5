/*
 * Resolves a uri to a file path, trying each kind in turn. A file uri gives its own path. A
 * media-documents uri is split into a media type and a row id, then looked up in the matching
 * media table. Any other content uri is queried for its DATA column directly. Anything else, or a
 * query that finds no path, yields null.
 */
package com.android.baselibrary.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * The file path behind a uri that a picker returned; null where there is none.
 */
public class GetPathFromUri {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // A document id such as "image:42" splits into the type "image" and the row id "42".
            // Type image picks the images table, audio picks the audio table, and every other type
            // falls to the video table.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            Uri table = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            return dataColumn(context, table, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return dataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * Reads the DATA column of the first matching row. A null cursor, no row, an empty value or
     * any exception from the query all give null. Try-with-resources closes the cursor on every
     * path.
     */
    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                return TextUtils.isEmpty(path) ? null : path;
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
