/*
 * Every method turns the message into text with String.valueOf, so a null message is logged as
 * "null" and never reaches Log as null.
 */
package cn.com.cybemex.chargeapp.utils;

import android.util.Log;

/**
 * 日志工具：对 android.util.Log 的简单封装
 */
public class L {

    /**
     * 不带标签时使用的默认标签
     */
    private static final String TAG = "chargeapp";

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * The single-argument form logs at error level under the default tag.
     */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
