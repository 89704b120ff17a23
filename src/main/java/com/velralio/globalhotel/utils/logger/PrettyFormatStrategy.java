/*
 * Writes one message as a boxed block of logcat lines under a single tag. The block is a top
 * border, an optional thread line, optional caller frames found by walking the current stack, a
 * divider, the body and a bottom border. The body is cut into chunks of bounded encoded size, and
 * each chunk is split on line breaks, so one message takes many Log.println calls. Settings come
 * only from Builder and are fixed once built.
 */
package com.velralio.globalhotel.utils.logger;

import android.util.Log;

/**
 * Writes each message to logcat inside a box: the thread's name and the calling methods on top
 * when asked for, then the message, in chunks logcat can take. A message's own tag is appended
 * to the strategy's tag.
 */
public class PrettyFormatStrategy implements FormatStrategy {

    private static final int CHUNK_SIZE = 4000;

    private static final String TOP = "┌────────────────────────────────────────────────────────";

    private static final String MIDDLE = "├┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄";

    private static final String BOTTOM = "└────────────────────────────────────────────────────────";

    private static final String LEFT = "│ ";

    private final int methodCount;

    private final int methodOffset;

    private final boolean showThreadInfo;

    private final String tag;

    private PrettyFormatStrategy(Builder builder) {
        methodCount = builder.methodCount;
        methodOffset = builder.methodOffset;
        showThreadInfo = builder.showThreadInfo;
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String onceOnlyTag, String message) {
        // An extra tag is appended only when it differs from the strategy's tag. With
        // PRETTY_LOGGER, "Pay" gives PRETTY_LOGGER-Pay, while null, "" or PRETTY_LOGGER give
        // PRETTY_LOGGER.
        String logTag = onceOnlyTag == null || onceOnlyTag.length() == 0 || onceOnlyTag.equals(tag) ? tag
                : tag + "-" + onceOnlyTag;
        Log.println(priority, logTag, TOP);
        if (showThreadInfo) {
            Log.println(priority, logTag, LEFT + "Thread: " + Thread.currentThread().getName());
        }
        if (methodCount > 0) {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            // Skips the frames inside the logger, then methodOffset more, so by default the first
            // frame shown is the logger's caller.
            int start = firstOutside(trace) + methodOffset;
            if (showThreadInfo) {
                Log.println(priority, logTag, MIDDLE);
            }
            // Prints from the outermost shown frame down to the direct caller, indenting each
            // deeper frame by three more spaces. With methodCount 2 and start 5, trace[6] prints
            // first and trace[5] prints indented. A start at or past the end of the stack prints
            // no frames.
            for (int i = Math.min(start + methodCount, trace.length) - 1, level = 0; i >= start; i--, level++) {
                StackTraceElement e = trace[i];
                StringBuilder line = new StringBuilder(LEFT);
                for (int s = 0; s < level; s++) {
                    line.append("   ");
                }
                line.append(e.getClassName()).append('.').append(e.getMethodName()).append(" (")
                        .append(e.getFileName()).append(':').append(e.getLineNumber()).append(')');
                Log.println(priority, logTag, line.toString());
            }
        }
        if (showThreadInfo || methodCount > 0) {
            Log.println(priority, logTag, MIDDLE);
        }
        // Each pass takes one chunk from chunkEnd. Every code point counts as at most 6, well
        // under CHUNK_SIZE, so i always moves forward.
        for (int i = 0, end; i < message.length(); i = end) {
            end = chunkEnd(message, i);
            String chunk = message.substring(i, end);
            // Lines are split inside each chunk, so a line that crosses a chunk boundary shows as
            // two lines.
            for (String line : chunk.split(System.getProperty("line.separator", "\n"))) {
                Log.println(priority, logTag, LEFT + line);
            }
        }
        Log.println(priority, logTag, BOTTOM);
    }

    /** The end of the chunk starting at start, holding at most CHUNK_SIZE encoded bytes. */
    private static int chunkEnd(String message, int start) {
        // Estimates each code point's encoded length from its value and stops before the total
        // would pass CHUNK_SIZE. It steps by charCount, so a surrogate pair is never cut.
        int end = start;
        int bytes = 0;
        while (end < message.length()) {
            int cp = message.codePointAt(end);
            int size = cp < 0x80 ? 1 : cp < 0x800 ? 2 : cp < 0x10000 ? 3 : 6;
            if (bytes + size > CHUNK_SIZE) {
                break;
            }
            bytes += size;
            end += Character.charCount(cp);
        }
        return end;
    }

    /** The index of the first frame outside the logger classes. */
    private static int firstOutside(StackTraceElement[] trace) {
        // Any class whose name starts with the logger's package name counts as logger code.
        String pkg = Logger.class.getPackage().getName();
        // Frames above the first logger frame, such as those of getStackTrace itself, are not
        // taken for the caller until a logger frame has been seen.
        boolean seen = false;
        for (int i = 0; i < trace.length; i++) {
            boolean inLogger = trace[i].getClassName().startsWith(pkg);
            if (inLogger) {
                seen = true;
            } else if (seen) {
                return i;
            }
        }
        // No frame outside the logger follows one inside, so the start lands past the end and no
        // frames print.
        return trace.length;
    }

    public static class Builder {
        int methodCount = 2;
        int methodOffset = 0;
        boolean showThreadInfo = true;
        String tag = "PRETTY_LOGGER";

        private Builder() {
        }

        public Builder methodCount(int count) {
            // A negative count becomes 0, which turns off the frame list.
            methodCount = Math.max(0, count);
            return this;
        }

        public Builder methodOffset(int offset) {
            methodOffset = offset;
            return this;
        }

        public Builder showThreadInfo(boolean show) {
            showThreadInfo = show;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
