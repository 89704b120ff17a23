/*
 * Debug logging that is active only while GlobalDebugHelper.DEBUG_ON is set. The d, e, i, v and w
 * methods check the shared static s_mode and send each message to logcat, to an in-memory buffer
 * through println, to both, or nowhere. save() then writes that whole buffer to a file on external
 * storage. Separately, u and ue log to logcat under a fixed tag and pass the line to record, which
 * appends a timestamped line to a second file opened lazily by init. readFileTobyteArray is a
 * standalone helper that reads a whole file into memory.
 */
package com.velralio.globalhotel.base;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.globalhotel.debug.GlobalDebugHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.apache.http.util.ByteArrayBuffer;

public class Debug {
    /**
     * Logcat tag used by u and ue in place of the caller's tag; the caller's tag goes into the
     * message text instead.
     */
    private static final String TTAG = "elongzmkm";

    /**
     * Used by save, record and init as the tag for their own error logs, and by record as the
     * prefix of every line it writes.
     */
    public static final String TAG = "DEBUG";

    /**
     * MODE_DEFAULT logs to logcat only, MODE_EXPORT2SD to the buffer only, MODE_TOAST drops the
     * message in every level method, and MODE_CONSOLEANDSD does both logcat and buffer.
     */
    public final static int MODE_DEFAULT = 0;

    public final static int MODE_EXPORT2SD = 1;

    public final static int MODE_TOAST = 2;

    public final static int MODE_CONSOLEANDSD = 3;

    /**
     * Starts as MODE_CONSOLEANDSD, so until setMode is called every message goes to both logcat
     * and the buffer.
     */
    private static int s_mode = MODE_CONSOLEANDSD;

    /**
     * println buffers an entry only when its level is at or above s_level. With the default
     * VERBOSE (2), every level reaches the buffer. After setLevel(Log.ERROR) (6), only ERROR (6)
     * entries are kept.
     */
    private static int s_level = Log.VERBOSE;

    /**
     * Accumulates println entries for the life of the process; no method here clears it, so each
     * save writes everything buffered since start.
     */
    private static StringBuffer s_buffer;

    static {
        s_buffer = new StringBuffer();
    }

    /**
     * Ignored unless DEBUG_ON is set, and it filters only the buffer: logcat output from the level
     * methods is not checked against s_level.
     */
    public static void setLevel(int level) {
        if (GlobalDebugHelper.DEBUG_ON)
            s_level = level;
    }

    /**
     * s_mode is static, so this changes routing for every caller; a value outside 0–3 matches no
     * case, so the level methods log nothing and save writes nothing.
     */
    public void setMode(int mode) {
        s_mode = mode;
    }

    /**
     * Only the two modes that fill the buffer write a file, and nothing happens when external
     * storage is not mounted. The stream is opened without append, so each call replaces the file
     * with the full buffer.
     */
    public static void save() {
        if (GlobalDebugHelper.DEBUG_ON) {
            switch (s_mode) {
                case MODE_EXPORT2SD:
                case MODE_CONSOLEANDSD:
                    if (!Environment.MEDIA_MOUNTED.equals(Environment
                            .getExternalStorageState())) {
                        return;
                    }
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(Environment
                                .getExternalStorageDirectory()
                                + EXPORT_FILENAME);
                        out.write(s_buffer.toString().getBytes("utf-8"));
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        // A write failure is logged and swallowed, and the caller gets no signal.
                        Log.e(TAG, "", e);
                    } finally {
                        // This close covers the case where write or flush threw before the close
                        // inside the try ran.
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                // ignore it
                            }
                        }
                    }
                    break;
                case MODE_TOAST:
                default:
                    break;
            }
        }
    }

    /**
     * The value is concatenated directly onto the external storage directory path, so its leading
     * slash supplies the separator.
     */
    public final static String EXPORT_FILENAME = "/_log.txt";

    /**
     * Every level method below uses this same switch, differing only in the logcat call and the
     * level passed to println; no case has a default branch.
     */
    public static void d(String tag, String msg, Throwable tr) {
        if (GlobalDebugHelper.DEBUG_ON) {
            switch (s_mode) {
                case MODE_DEFAULT:
                    Log.d(tag, msg, tr);
                    break;
                case MODE_EXPORT2SD:
                    println(Log.DEBUG, tag, msg, tr);
                    break;
                case MODE_TOAST:
                    break;
                case MODE_CONSOLEANDSD:
                    Log.d(tag, msg, tr);
                    println(Log.DEBUG, tag, msg, tr);
                    break;
            }
        }
    }

    public static void d(String tag, String msg) {
        if (GlobalDebugHelper.DEBUG_ON) {
            switch (s_mode) {
                case MODE_DEFAULT:
                    Log.d(tag, msg);
                    break;
                case MODE_EXPORT2SD:
                    println(Log.DEBUG, tag, msg, null);
                    break;
                case MODE_TOAST:
                    break;
                case MODE_CONSOLEANDSD:
                    Log.d(tag, msg);
                    println(Log.DEBUG, tag, msg, null);
                    break;
            }
        }
    }

    public static void e(String tag, String msg) {
        if (GlobalDebugHelper.DEBUG_ON) {
            switch (s_mode) {
                case MODE_DEFAULT:
                    Log.e(tag, msg);
                    break;
                case MODE_EXPORT2SD:
                    println(Log.ERROR, tag, msg, null);
                    break;
                case MODE_TOAST:
                    break;
                case MODE_CONSOLEANDSD:
                    Log.e(tag, msg);
                    println(Log.ERROR, tag, msg, null);
                    break;
            }
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (GlobalDebugHelper.DEBUG_ON) {
            switch (s_mode) {
                case MODE_DEFAULT:
                    Log.e(tag, msg, tr);
                    break;
                case MODE_EXPORT2SD:
                    println(Log.ERROR, tag, msg, tr);
                    break;
                case MODE_TOAST:
                    break;
                case MODE_CONSOLEANDSD:
                    Log.e(tag, msg, tr);
                    println(Log.ERROR, tag, msg, tr);
                    break;
            }
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (GlobalDebugHelper.DEBUG_ON) {
            switch (s_mode) {
                case MODE_DEFAULT:
                    Log.i(tag, msg, tr);
                    break;
                case MODE_EXPORT2SD:
                    println(Log.INFO, tag, msg, tr);
                    break;
                case MODE_TOAST:
                    break;
                case MODE_CONSOLEANDSD:
                    Log.i(tag, msg, tr);
                    println(Log.INFO, tag, msg, tr);
                    break;
            }
        }
    }

    public static void i(String tag, String msg) {
        if (GlobalDebugHelper.DEBUG_ON) {
            switch (s_mode) {
                case MODE_DEFAULT:
                    Log.i(tag, msg);
                    break;
                case MODE_EXPORT2SD:
                    println(Log.INFO, tag, msg, null);
                    break;
                case MODE_TOAST:
                    break;
                case MODE_CONSOLEANDSD:
                    Log.i(tag, msg);
                    println(Log.INFO, tag, msg, null);
                    break;
            }
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (GlobalDebugHelper.DEBUG_ON) {
            switch (s_mode) {
                case MODE_DEFAULT:
                    Log.v(tag, msg, tr);
                    break;
                case MODE_EXPORT2SD:
                    println(Log.VERBOSE, tag, msg, tr);
                    break;
                case MODE_TOAST:
                    break;
                case MODE_CONSOLEANDSD:
                    Log.v(tag, msg, tr);
                    println(Log.VERBOSE, tag, msg, tr);
                    break;
            }
        }
    }

    public static void v(String tag, String msg) {
        if (GlobalDebugHelper.DEBUG_ON) {
            switch (s_mode) {
                case MODE_DEFAULT:
                    Log.v(tag, msg);
                    break;
                case MODE_EXPORT2SD:
                    println(Log.VERBOSE, tag, msg, null);
                    break;
                case MODE_TOAST:
                    break;
                case MODE_CONSOLEANDSD:
                    Log.v(tag, msg);
                    println(Log.VERBOSE, tag, msg, null);
                    break;
            }
        }
    }

    public static void w(String tag, String msg) {
        if (GlobalDebugHelper.DEBUG_ON) {
            switch (s_mode) {
                case MODE_DEFAULT:
                    Log.w(tag, msg);
                    break;
                case MODE_EXPORT2SD:
                    println(Log.WARN, tag, msg, null);
                    break;
                case MODE_TOAST:
                    break;
                case MODE_CONSOLEANDSD:
                    Log.w(tag, msg);
                    println(Log.WARN, tag, msg, null);
                    break;
            }
        }
    }

    /**
     * In the buffered branches the entry keeps only the tag and an empty message, and the
     * throwable reaches logcat alone.
     */
    public static void w(String tag, Throwable tr) {
        if (GlobalDebugHelper.DEBUG_ON) {
            switch (s_mode) {
                case MODE_DEFAULT:
                    Log.w(tag, tr);
                    break;
                case MODE_EXPORT2SD:
                    println(Log.WARN, tag, "", null);
                    break;
                case MODE_TOAST:
                    break;
                case MODE_CONSOLEANDSD:
                    Log.w(tag, tr);
                    println(Log.WARN, tag, "", null);
                    break;
            }
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (GlobalDebugHelper.DEBUG_ON) {
            switch (s_mode) {
                case MODE_DEFAULT:
                    Log.w(tag, msg, tr);
                    break;
                case MODE_EXPORT2SD:
                    println(Log.WARN, tag, msg, tr);
                    break;
                case MODE_TOAST:
                    break;
                case MODE_CONSOLEANDSD:
                    Log.w(tag, msg, tr);
                    println(Log.WARN, tag, msg, tr);
                    break;
            }
        }
    }

    /**
     * Builds one entry as "[tag]" TAB message, then newline and stack trace if present, then
     * newline. Example: with s_level at VERBOSE (2), println(Log.WARN, "Net", "timeout", null)
     * appends "[Net]\ttimeout\n"; after setLevel(Log.ERROR) the WARN level 5 is below 6 and the
     * call returns without appending.
     */
    private static void println(int lev, String tag, String msg, Throwable tr) {
        if (GlobalDebugHelper.DEBUG_ON) {
            if (lev < s_level) {
                return;
            }
            s_buffer.append('[');
            s_buffer.append(tag);
            s_buffer.append(']');
            s_buffer.append('\t');
            s_buffer.append(msg);
            if (tr != null) {
                s_buffer.append('\n');
                s_buffer.append(Log.getStackTraceString(tr));
            }
            s_buffer.append('\n');
        }
    }

    /**
     * Separates the caller's tag from the info text in the lines written by u and ue.
     */
    private static final String ARROW = "---->";

    /**
     * Writes the info to logcat and records it in the log file.
     */
    public static void u(String tag, String info) {
        if (GlobalDebugHelper.DEBUG_ON) {
            // Only the logcat text has a space after the arrow: u("List", "ok") logs "List---->
            // ok" but records "List---->ok".
            Log.i(TTAG, tag + ARROW + " " + info);
            record(TAG, tag + ARROW + info);
        }
    }

    /**
     * Same as u, except that logcat gets the line at error level; the recorded line is identical.
     */
    public static void ue(String tag, String info) {
        if (GlobalDebugHelper.DEBUG_ON) {
            Log.e(TTAG, tag + ARROW + " " + info);
            record(TAG, tag + ARROW + info);
        }
    }

    /**
     * Opened by init and kept open for the whole process, so that every record call appends
     * through the same stream.
     */
    private static BufferedOutputStream bfs;

    private static final String logFileName = "elong_qa.txt";

    private static File logFile;

    /**
     * A single static instance that each record call overwrites, so concurrent callers share it.
     */
    private static Date date;

    /**
     * Not gated by DEBUG_ON itself, since only u and ue check that flag, but it returns at once
     * when automated testing is on.
     */
    public static void record(String tag, String msg) {
        // 如果是自动化测试，不启用
        if (GlobalDebugHelper.AUTO_TEST_ON) {
            return;
        }

        // Lazy initialisation with a second check under a lock on Log.class, so that only one
        // thread runs init. If init leaves bfs null (storage unmounted or the open failed), every
        // later call tries init again.
        if (logFile == null || bfs == null) {
            synchronized (Log.class) {
                if (logFile == null || bfs == null) {
                    init();
                }
            }
        }
        try {
            // Checked again because init can return without setting up the stream, in which case
            // the line is dropped silently.
            if (logFile != null && bfs != null) {
                date = new Date();
                int month = date.getMonth();
                int day = date.getDate();
                int hour = date.getHours();
                int minute = date.getMinutes();
                int seconds = date.getSeconds();
                // getMonth is zero-based, hence the +1, and no field is zero-padded or carries a
                // year. Example: 5 March at 09:07:03 gives "--3/5/9/7/3--".
                String time = "--" + (month + 1) + "/" + day + "/" + hour + "/" + minute + "/" + seconds + "--";
                // Calls from u pass TAG as the tag, so a line looks like
                // "DEBUG--3/5/9/7/3--DEBUGList---->ok" followed by CRLF; getBytes uses the
                // platform default charset.
                String tempStr = Debug.TAG + time + tag + msg + "\r\n";
                bfs.write(tempStr.getBytes());
                // Flushing after every line means each recorded line reaches the file at once, at
                // the cost of one write per call.
                bfs.flush();
            }
        } catch (IOException e) {
            Log.e(TAG, " log record exception");
            LogWriter.logException(TAG, "", e);
        }
    }

    /**
     * Opens the log file in append mode, so lines from earlier runs are kept. If the open throws,
     * logFile is already set but bfs stays null, and record keeps retrying.
     */
    public static void init() {
        String sdStus = Environment.getExternalStorageState();
        if (!TextUtils.isEmpty(sdStus) && sdStus.equals(Environment.MEDIA_MOUNTED)) {
            File sdcard = Environment.getExternalStorageDirectory();
            logFile = new File(sdcard, logFileName);
            try {
                bfs = new BufferedOutputStream(new FileOutputStream(logFile, true));
            } catch (FileNotFoundException e) {
                Log.e(TAG, " log init exception");
                LogWriter.logException(TAG, "", e);
            }
        }
    }

    /**
     * Passes the stack trace and then the info text, each prefixed with CRLF, to writeLog under
     * the same fixed path in the app's data directory. Either entry is skipped when its argument
     * is null.
     */
    public static void writeErrorInfo(Throwable e, String info) {
        if (e != null) {
            String entry = "\r\n" + LogWriter.getStackTrace(e);
            String path = "/data/data/" + "com.dp.android.elong"
                    + "/crashlog.txt";
            writeLog(path, entry);
        }
        if (info != null) {
            String entry = "\r\n" + info;
            String path = "/data/data/" + "com.dp.android.elong"
                    + "/crashlog.txt";
            writeLog(path, entry);
        }
    }

    public static void writeLogToSdcard(String info) {
        writeLog("/sdcard/log.txt", info);
    }

    public static void writeLog(String logFile, String info) {
    }

    /**
     * 将取得的文件转成byte数组
     */
    public static byte[] readFileTobyteArray(String fileName) {
        // Returns null for a null name, a missing file or any read failure; otherwise it returns
        // the whole content, which is an empty array for an empty file.
        byte[] bytes = null;
        if (fileName != null) {
            File file = new File(fileName);
            if (file.exists()) {
                InputStream fileStream = null;
                try {
                    fileStream = new FileInputStream(file);
                    // The 4096 is only the starting capacity; ByteArrayBuffer grows as chunks are
                    // appended.
                    ByteArrayBuffer byteBuffer = new ByteArrayBuffer(4096);
                    byte[] rawBytes = new byte[4096];
                    int readBytes = -1;
                    try {
                        // read can fill less than the whole array, so only the first readBytes
                        // bytes of each chunk are appended; -1 marks end of file.
                        while ((readBytes = fileStream.read(rawBytes)) != -1) {
                            byteBuffer.append(rawBytes, 0, readBytes);
                        }
                    } finally {
                        fileStream.close();
                    }
                    bytes = byteBuffer.toByteArray();
                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    if (fileStream != null) {
                        try {
                            fileStream.close();
                        } catch (Exception e) {
                            // ignore it
                        }
                    }
                }
            }
        }
        return bytes;
    }

}
