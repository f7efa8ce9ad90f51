/*
 * Wraps android.util.Log so that debug, error and warning messages are written only when the
 * global switch is on, the matching level flag is set, or Build.PRODUCT contains "sdk". Otherwise
 * each call returns 0 without writing anything.
 */
package com.fenvania.magandang.utils;

import android.os.Build;
import android.util.Log;

//switch for logging
//use instead of Log.d
public class MyLog {

    public static boolean on = false;
    private static boolean debug = false;
    private static boolean error = false;
    private static boolean warning = false;

    private static boolean emulator = Build.PRODUCT.contains("sdk");

    public static int d(String tag, String msg) {
        // Any true condition breaks out of the labelled block and falls through to the real Log
        // call. Reaching the end of the block means logging is off for this level.
        as:{
            if(on) {break as;}
            if(debug) {break as;}
            if(emulator) {break as;}

            return 0;
        }

        return Log.d(tag, msg);
    }

    public static int e(String tag, String msg) {
        as:{
            if(on) {break as;}
            if(error) {break as;}
            if(emulator) {break as;}

            return 0;
        }

        return Log.e(tag, msg);
    }

    public static int w(String tag, String msg) {
        as:{
            if(on) {break as;}
            if(warning) {break as;}
            if(emulator) {break as;}

            return 0;
        }

        return Log.w(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        as:{
            if(on) {break as;}
            if(error) {break as;}
            if(emulator) {break as;}

            return 0;
        }
        return Log.e(tag, msg, tr);
    }

    /**
     * A null argument is ignored and the current switch value stays unchanged.
     */
    public static void setOn(Boolean _on) {
        if (_on == null) return;
        on = _on;
    }
}
