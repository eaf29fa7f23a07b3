package com.app.support;

import android.content.Context;
import android.content.res.TypedArray;

public class MiscUtils {

    /**
     * Each UTF-8 byte of the string as two upper-case hex digits.
     */
    public static String toHexOfString(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * The theme's action bar height in pixels, 0 where the theme gives none.
     */
    public static int getActionBarSize(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.actionBarSize});
        try {
            return a.getDimensionPixelSize(0, 0);
        } finally {
            a.recycle();
        }
    }
}
