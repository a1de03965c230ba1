/*
 * Filters Android log calls by a global minimum level and drops any call with a null tag or
 * message without writing anything. Each level has a String-tag overload and a Class overload that
 * uses the class's simple name as the tag. Both compare logLevel against the android.util.Log
 * priority constants before writing.
 */
package com.garmeria.vender.jizhu.util;

import android.util.Log;

public class LogUtil {

    /**
     * Calls below this priority are dropped. With the default WARN, the tagged v, d and i calls
     * write nothing, while w and e do. Set Log.VERBOSE to enable them all, or a value above
     * Log.ERROR to silence every filtered method.
     */
    static public int logLevel = Log.WARN;

    static public void v(String message) {
        Log.v("log", message);
    }

    static public void v(String tag, String message) {
        if (tag == null || message == null) {
            return;
        }
        if (logLevel <= Log.VERBOSE) {
            Log.v(tag, message);
        }
    }

    static public void d(String tag, String message) {
        if (tag == null || message == null) {
            return;
        }
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    static public void i(String tag, String message) {
        if (tag == null || message == null) {
            return;
        }
        if (logLevel <= Log.INFO) {
            Log.i(tag, message);
        }
    }

    static public void w(String tag, String message) {
        if (tag == null || message == null) {
            return;
        }
        if (logLevel <= Log.WARN) {
            Log.w(tag, message);
        }
    }

    static public void e(String tag, String message) {
        if (tag == null || message == null) {
            return;
        }
        if (logLevel <= Log.ERROR) {
            Log.e(tag, message);
        }
    }

    /**
     * Only tag and message are null-checked; the throwable is passed through as given.
     */
    static public void e(String tag, String message, Throwable tr) {
        if (tag == null || message == null) {
            return;
        }
        if (logLevel <= Log.ERROR) {
            Log.e(tag, message, tr);
        }
    }

    static public void v(Class tag, String message) {
        if (tag == null || message == null) {
            return;
        }
        if (logLevel <= Log.VERBOSE) {
            // getSimpleName drops the package, so classes with the same simple name in different
            // packages log under the same tag.
            Log.v(tag.getSimpleName(), message);
        }
    }

    static public void d(Class tag, String message) {
        if (tag == null || message == null) {
            return;
        }
        if (logLevel <= Log.DEBUG) {
            Log.d(tag.getSimpleName(), message);
        }
    }

    static public void i(Class tag, String message) {
        if (tag == null || message == null) {
            return;
        }
        if (logLevel <= Log.INFO) {
            Log.i(tag.getSimpleName(), message);
        }
    }

    static public void w(Class tag, String message) {
        if (tag == null || message == null) {
            return;
        }
        if (logLevel <= Log.WARN) {
            Log.w(tag.getSimpleName(), message);
        }
    }

    static public void e(Class tag, String message) {
        if (tag == null || message == null) {
            return;
        }
        if (logLevel <= Log.ERROR) {
            Log.e(tag.getSimpleName(), message);
        }
    }

    static public void e(Class tag, String message, Throwable tr) {
        if (tag == null || message == null) {
            return;
        }
        if (logLevel <= Log.ERROR) {
            Log.e(tag.getSimpleName(), message, tr);
        }
    }
}
