/*
 * Hands every message, at any priority and tag, to its FormatStrategy; with no argument that is a
 * PrettyFormatStrategy with the Builder defaults.
 */
package com.velralio.globalhotel.utils.logger;

/**
 * Sends every message to logcat through its format strategy.
 */
public class AndroidLogAdapter implements LogAdapter {

    private final FormatStrategy formatStrategy;

    public AndroidLogAdapter() {
        this(PrettyFormatStrategy.newBuilder().build());
    }

    public AndroidLogAdapter(FormatStrategy formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        // Filters nothing, so each message that reaches this adapter is written.
        return true;
    }

    @Override
    public void log(int priority, String tag, String message) {
        formatStrategy.log(priority, tag, message);
    }
}
