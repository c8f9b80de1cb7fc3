package com.meldaria.util;

/** Stand-in for the ERP host's text helpers. */
public class StringUtils {

    public static String padl(String text, int length, char padChar) {
        return String.valueOf(padChar).repeat(Math.max(0, length - text.length())) + text;
    }
}
