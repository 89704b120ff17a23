/*
 * A static front over one shared LoggerPrinter. Each call builds a message string: formatted with
 * String.format when arguments are given, or re-indented from JSON or XML text. The printer then
 * passes the message to every registered LogAdapter whose isLoggable accepts it. A tag set with t
 * is kept per thread and used up by that thread's next message. With no adapters added, messages
 * go nowhere.
 */
package com.velralio.globalhotel.utils.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * The logging front: formats the message and hands it to every added adapter that takes its
 * priority. t(tag) sets the tag of the next message only.
 */
public final class Logger {

    /**
     * The one printer every static method delegates to, so its adapter list is shared by all
     * callers.
     */
    private static final Printer printer = new LoggerPrinter();

    private Logger() {
    }

    public static void addLogAdapter(LogAdapter adapter) {
        printer.addAdapter(adapter);
    }

    public static void clearLogAdapters() {
        printer.clearLogAdapters();
    }

    /**
     * Returns the printer so a message can follow in the same expression, as in t("Pay").d(...).
     */
    public static Printer t(String tag) {
        return printer.t(tag);
    }

    public static void d(Object object) {
        printer.d(object);
    }

    public static void d(String message, Object... args) {
        printer.d(message, args);
    }

    public static void e(String message, Object... args) {
        // Passes a null throwable, so the message carries no stack trace.
        printer.e(null, message, args);
    }

    public static void i(String message, Object... args) {
        printer.i(message, args);
    }

    public static void v(String message, Object... args) {
        printer.v(message, args);
    }

    public static void w(String message, Object... args) {
        printer.w(message, args);
    }

    public static void json(String json) {
        printer.json(json);
    }

    public static void xml(String xml) {
        printer.xml(xml);
    }

    static class LoggerPrinter implements Printer {

        /**
         * Spaces per nesting level when JSON text is serialised again.
         */
        private static final int JSON_INDENT = 2;

        /**
         * Kept per thread, so a tag set on one thread never labels a message from another.
         */
        private final ThreadLocal<String> localTag = new ThreadLocal<String>();

        private final List<LogAdapter> adapters = new ArrayList<LogAdapter>();

        @Override
        public Printer t(String tag) {
            // A null tag is ignored, which leaves any tag already pending in place.
            if (tag != null) {
                localTag.set(tag);
            }
            return this;
        }

        @Override
        public void d(String message, Object... args) {
            log(Log.DEBUG, null, message, args);
        }

        @Override
        public void d(Object object) {
            String message;
            // String.valueOf would print an array as its type and hash. Object arrays go through
            // deepToString, nested arrays included, and primitive arrays go through arrayText.
            if (object != null && object.getClass().isArray()) {
                message = object instanceof Object[] ? Arrays.deepToString((Object[]) object) : arrayText(object);
            } else {
                message = String.valueOf(object);
            }
            // Goes to the private log with no arguments, so the text is never run through
            // String.format and a '%' in it stays as it is.
            log(Log.DEBUG, null, message);
        }

        @Override
        public void e(String message, Object... args) {
            e(null, message, args);
        }

        @Override
        public void e(Throwable throwable, String message, Object... args) {
            log(Log.ERROR, throwable, message, args);
        }

        @Override
        public void w(String message, Object... args) {
            log(Log.WARN, null, message, args);
        }

        @Override
        public void i(String message, Object... args) {
            log(Log.INFO, null, message, args);
        }

        @Override
        public void v(String message, Object... args) {
            log(Log.VERBOSE, null, message, args);
        }

        @Override
        public void wtf(String message, Object... args) {
            log(Log.ASSERT, null, message, args);
        }

        @Override
        public void json(String json) {
            if (json == null || json.trim().length() == 0) {
                // A single String argument resolves to d(Object) rather than d(String, Object...),
                // so this text is logged at DEBUG without formatting.
                d("Empty/Null json content");
                return;
            }
            try {
                String text = json.trim();
                // The first non-blank character picks object or array parsing. Any other start, or
                // a parse failure, logs "Invalid Json" at ERROR instead of the raw text.
                if (text.startsWith("{")) {
                    d(new JSONObject(text).toString(JSON_INDENT));
                } else if (text.startsWith("[")) {
                    d(new JSONArray(text).toString(JSON_INDENT));
                } else {
                    e("Invalid Json");
                }
            } catch (JSONException e) {
                e("Invalid Json");
            }
        }

        @Override
        public void xml(String xml) {
            if (xml == null || xml.trim().length() == 0) {
                d("Empty/Null xml content");
                return;
            }
            try {
                StringWriter out = new StringWriter();
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                // An identity transform with indenting turned on. Any parse or transform failure
                // is caught below and logged as "Invalid xml".
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(out));
                // Breaks the line after the first '>', so the text after the first tag starts on
                // its own line.
                d(out.toString().replaceFirst(">", ">\n"));
            } catch (Exception e) {
                e("Invalid xml");
            }
        }

        @Override
        public synchronized void log(int priority, String tag, String message, Throwable throwable) {
            if (throwable != null) {
                message = (message == null ? "" : message + " : ") + Log.getStackTraceString(throwable);
            }
            if (message == null || message.length() == 0) {
                message = "Empty/NULL log message";
            }
            for (LogAdapter adapter : adapters) {
                if (adapter.isLoggable(priority, tag)) {
                    adapter.log(priority, tag, message);
                }
            }
        }

        @Override
        public void addAdapter(LogAdapter adapter) {
            adapters.add(adapter);
        }

        @Override
        public void clearLogAdapters() {
            adapters.clear();
        }

        private void log(int priority, Throwable throwable, String message, Object... args) {
            String tag = localTag.get();
            // Removing the tag makes it one-shot; the next message sent without t goes out with a
            // null tag.
            localTag.remove();
            // Formats only when arguments were given, so a plain message containing '%' is never
            // parsed as a pattern.
            String text = message == null ? null : (args == null || args.length == 0 ? message : format(message, args));
            log(priority, tag, text, throwable);
        }

        private static String format(String message, Object... args) {
            try {
                return String.format(message, args);
            } catch (java.util.IllegalFormatException e) {
                return message + " " + Arrays.toString(args);
            }
        }

        /**
         * Prints a primitive array element by element through reflection; for example, int[]{1, 2}
         * becomes [1, 2].
         */
        private static String arrayText(Object array) {
            StringBuilder sb = new StringBuilder("[");
            for (int i = 0; i < java.lang.reflect.Array.getLength(array); i++) {
                sb.append(i > 0 ? ", " : "").append(java.lang.reflect.Array.get(array, i));
            }
            return sb.append("]").toString();
        }
    }
}
