/*
 * Measures and empties the app's internal and external cache directories, walking each tree
 * recursively; a missing external directory counts as zero and is skipped.
 */
package me.welvelor.hummingbird.util;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/** The app's cache folders: internal and, where there is one, external. */
public class DataCacheManager {

    public static String getTotalCacheSize(Context context) {
        // This is the sum of both trees in bytes, turned into a short unit string by the platform
        // Formatter.
        return Formatter.formatFileSize(context, size(context.getCacheDir()) + size(context.getExternalCacheDir()));
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long size(File file) {
        File[] children = file == null ? null : file.listFiles();
        if (children == null) {
            // A plain file lists as null and adds its length; a null directory adds 0.
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                // Children are emptied before they are deleted, because File.delete fails on a
                // non-empty directory; the cache roots themselves stay.
                child.delete();
            }
        }
    }
}
