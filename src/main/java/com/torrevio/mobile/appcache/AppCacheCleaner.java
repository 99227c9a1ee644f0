/*
 * Empties the app's cache directory at construction, deleting depth first.
 */
package com.torrevio.mobile.appcache;

import android.content.Context;

import java.io.File;

/**
 * Removes the app's cache files when created.
 */
public class AppCacheCleaner {

    public AppCacheCleaner(Context context) {
        delete(context.getCacheDir());
    }

    private static void delete(File dir) {
        // listFiles gives null for a plain file or an unreadable directory, which ends the
        // recursion.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Contents go first because File.delete fails on a directory that is not empty.
                delete(file);
                file.delete();
            }
        }
    }
}
