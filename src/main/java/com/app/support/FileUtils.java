package com.app.support;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * Drops a scheme prefix (file://, assets://, ...); a relative file path is taken inside the
     * app's files folder.
     */
    public static String resolvePath(Context context, String path) {
        int scheme = path.indexOf("://");
        if (scheme == -1) return path;
        String rest = path.substring(scheme + 3);
        if (rest.startsWith("/") || !path.startsWith("file")) return rest;
        return new File(context.getFilesDir(), rest).getAbsolutePath();
    }

    /**
     * Makes the folder with its parents; with isDirectory false, the folder the file lies in.
     */
    public static boolean createDirectory(String path, boolean isDirectory) {
        File dir = new File(path);
        if (!isDirectory) dir = dir.getParentFile();
        return dir == null || dir.isDirectory() || dir.mkdirs();
    }
}
