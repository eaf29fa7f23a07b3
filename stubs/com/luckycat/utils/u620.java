/*
 * Stand-in for the missing string decoder. The decoder is not rebuilt, so the code's hidden
 * strings stay hidden: each key is handed back unchanged.
 */
package com.luckycat.utils;

public class u620 {

    public static String ֏(String key) {
        return key;
    }
}
