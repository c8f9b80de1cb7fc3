package com.meldaria.util;

import java.sql.Timestamp;

/** Stand-in for the ERP host's time helpers. */
public class TimeUtils {

    public static Timestamp getNow() {
        return new Timestamp(System.currentTimeMillis());
    }
}
