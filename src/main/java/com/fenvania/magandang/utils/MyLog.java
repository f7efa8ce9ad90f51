package com.fenvania.magandang.utils;

import android.os.Build;
import android.util.Log;

//switch for logging
//use instead of Log.d
public class MyLog {

    /**
     * A message is logged if on, its level flag, or the emulator check is true.
     */
    public static boolean on = false;
    private static boolean debug = false;
    private static boolean error = false;
    private static boolean warning = false;

    /**
     * A product name containing "sdk" is treated as an emulator, and emulator builds always log.
     */
    private static boolean emulator = Build.PRODUCT.contains("sdk");

    public static int d(String tag, String msg) {
        int ret = 0;
        // Any true check breaks out to the Log call. Falling through returns 0 without logging.
        as:{
            if(on) {break as;}
            if(debug) {break as;}
            if(emulator) {break as;}

            return 0;
        }

        ret = Log.d(tag, msg);

        return ret;
    }

    public static int e(String tag, String msg) {
        int ret = 0;
        as:{
            if(on) {break as;}
            if(error) {break as;}
            if(emulator) {break as;}

            return 0;
        }

        ret = Log.e(tag, msg);

        return ret;
    }

    public static int w(String tag, String msg) {
        int ret = 0;
        as:{
            if(on) {break as;}
            if(warning) {break as;}
            if(emulator) {break as;}

            return 0;
        }

        ret = Log.w(tag, msg);

        return ret;
    }

    public static int e(String tag, String msg, Throwable tr) {
        int ret = 0;
        as:{
            if(on) {break as;}
            if(error) {break as;}
            if(emulator) {break as;}

            return 0;
        }
        ret = Log.e(tag, msg, tr);
        return ret;
    }

    /**
     * null leaves the current setting unchanged.
     */
    public static void setOn(Boolean _on) {
        if (_on == null) return;
        on = _on;
    }
}
