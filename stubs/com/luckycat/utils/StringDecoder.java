/*
 * Stand-in for the missing string decoder, under its second name: the same key stands for the
 * same string as in u620, which is not rebuilt, so the hidden strings stay hidden.
 */
package com.luckycat.utils;

public class StringDecoder {

    public static String decode(String key) {
        return u620.֏(key);
    }
}
