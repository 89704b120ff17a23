/*
 * Provides a debug-gated logging facade over Logger. Every method checks
 * GlobalDebugHelper.DEBUG_ON first, so with the flag off nothing is logged and the adapter is
 * never set up. On the first logging call, init registers one AndroidLogAdapter with a pretty
 * format: no thread info, method count 0, method offset 3 and the tag "way".
 */
package com.velralio.globalhotel.utils;

import com.velralio.globalhotel.debug.GlobalDebugHelper;
import com.velralio.globalhotel.utils.logger.AndroidLogAdapter;
import com.velralio.globalhotel.utils.logger.FormatStrategy;
import com.velralio.globalhotel.utils.logger.Logger;
import com.velralio.globalhotel.utils.logger.PrettyFormatStrategy;

public class L {

    private static final String TAG = "way";
    /**
     * Guards init so that only one adapter is added. A second registration would print each
     * message twice.
     */
    private static boolean isInited = false;

    /**
     * Throws even when the constructor is reached by reflection, so the class stays a static-only
     * utility.
     */
    private L() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static void init() {
        if (!isInited) {
            FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                                                                .showThreadInfo(false)
                                                                .methodCount(0)
                                                                .methodOffset(3)
                                                                .tag(TAG)
                                                                .build();
            // The adapter checks DEBUG_ON again at log time, so output stops if the flag is
            // cleared after init.
            Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
                @Override
                public boolean isLoggable(int priority, String tag) {
                    return GlobalDebugHelper.DEBUG_ON;
                }
            });
            isInited = true;
        }
    }

    public static void i(String msg) {
        if (GlobalDebugHelper.DEBUG_ON) {
            init();
            Logger.i(msg);
        }
    }

    public static void d(String msg) {
        if (GlobalDebugHelper.DEBUG_ON) {
            init();
            Logger.d(msg);
        }
    }

    public static void e(String msg) {
        if (GlobalDebugHelper.DEBUG_ON) {
            init();
            Logger.e(msg);
        }
    }

    public static void v(String msg) {
        if (GlobalDebugHelper.DEBUG_ON) {
            init();
            Logger.v(msg);
        }
    }

    public static void json(String xml) {
        if (GlobalDebugHelper.DEBUG_ON) {
            init();
            Logger.json(xml);
        }
    }

    /**
     * Logger.t(tag) sets the tag for this one call only. Later calls go back to "way".
     */
    public static void i(String tag, String msg) {
        if (GlobalDebugHelper.DEBUG_ON) {
            init();
            Logger.t(tag).i(msg);
        }
    }

    public static void d(String tag, String msg) {
        if (GlobalDebugHelper.DEBUG_ON) {
            init();
            Logger.t(tag).d(msg);
        }
    }

    public static void e(String tag, String msg) {
        if (GlobalDebugHelper.DEBUG_ON) {
            init();
            Logger.t(tag).e(msg);
        }
    }

    public static void v(String tag, String msg) {
        if (GlobalDebugHelper.DEBUG_ON) {
            init();
            Logger.t(tag).v(msg);
        }
    }

    public static void json(String tag, String xml) {
        if (GlobalDebugHelper.DEBUG_ON) {
            init();
            Logger.t(tag).json(xml);
        }
    }

    /**
     * Passes the format and arguments through to Logger.d, which does the formatting.
     */
    public static void log( String format, Object... args) {
        if (GlobalDebugHelper.DEBUG_ON) {
            init();
            Logger.d(format, args);
        }
    }

    public static void log(Object object) {
        if (GlobalDebugHelper.DEBUG_ON) {
            init();
            Logger.d(object);
        }
    }

}
