/*
 * Static helpers, some of which only forward to GlobalHotelRestructUtil or DialogUtils. Two pairs
 * depend on each other. getIndexAndLine measures rows against a line budget and expandingViewGroup
 * applies its result. saveStringData writes UTF-8 text that restoreStringData reads back.
 */
package com.velralio.globalhotel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.dialogutil.DialogUtils;
import com.velralio.globalhotel.widget.CustomDialogBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Helpers of the screens: sizes, toasts and dialogs, collapsing lists, text checks, small files.
 */
public class Utils {

    /**
     * The layout and view ids of the app's info dialog, in CustomDialogBuilder's ID_* order.
     */
    public static final int[] DIALOG_IDS = { R.layout.dialog, R.id.dialog_title_container, R.id.dialog_title,
            R.id.dialog_message, R.id.dialog_contentview, R.id.dialog_positive_button, R.id.dialog_negative_button,
            R.id.btn_divider, R.id.dialog_close_button };

    /**
     * The whole text must be CJK ideographs in U+4E00 to U+9FA5 or the middle dot, so "" and names
     * with spaces fail.
     */
    private static final Pattern CN = Pattern.compile("^[\\u4e00-\\u9fa5·]+$");

    private static final Pattern EN = Pattern.compile("^[A-Za-z ]+$");

    public static int dip2px(Context context, float dp) {
        return GlobalHotelRestructUtil.dip2px(context, dp);
    }

    /**
     * Adding 0.5 before the cast rounds: at density 3, 100 px gives 33.83, so 33 dp.
     */
    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int convertToInt(Object value, int defaultValue) {
        return GlobalHotelRestructUtil.convertToInt(value, defaultValue);
    }

    public static void clearTimeForCalendar(Calendar calendar) {
        GlobalHotelRestructUtil.clearTimeForCalendar(calendar);
    }

    public static void showToast(Context context, String text, boolean isLong) {
        GlobalHotelRestructUtil.showToast(context, text, isLong);
    }

    public static void showToast(Context context, int resId, boolean isLong) {
        GlobalHotelRestructUtil.showToast(context, resId, isLong);
    }

    public static void showInfo(Context context, String title, String info, DialogInterface.OnClickListener listener) {
        DialogUtils.showInfo(context, title, info, listener);
    }

    /**
     * A dialog with the given content view and two buttons, both reporting to the listener: the
     * first text labels the negative button (the action, BUTTON_NEGATIVE), the second the
     * positive one (BUTTON_POSITIVE).
     */
    public static CustomDialogBuilder showConfirmDialog(Activity activity, String title, String message,
            int negativeRes, int positiveRes, View contentView, boolean cancelable,
            DialogInterface.OnClickListener listener) {
        // A null or finishing activity gets no dialog and a null builder back, since showing a
        // window for a finishing activity can fail.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        CustomDialogBuilder cb = new CustomDialogBuilder(activity, DIALOG_IDS, 1);
        if (title != null) {
            cb.setTitle(title);
        }
        if (message != null) {
            cb.setMessage(message);
        }
        if (contentView != null) {
            cb.setContentView(contentView);
        }
        // One listener gets both buttons and tells them apart by the which argument it is passed.
        cb.setPositiveButton(positiveRes, listener);
        cb.setNegativeButton(negativeRes, listener);
        cb.setCancelable(cancelable);
        cb.show();
        return cb;
    }

    /**
     * Opens the dialer with the number.
     */
    public static void callServerPhone(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only fills in the dialer and places no call; the number is trimmed of
        // surrounding blanks first.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        // Without an activity there is no task to join, so FLAG_ACTIVITY_NEW_TASK is required.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Remembers the dates of the last search.
     */
    public static void saveLastSearchDate(Context context, Calendar checkIn, Calendar checkOut) {
        if (context == null || checkIn == null || checkOut == null) {
            return;
        }
        // Both dates are stored as epoch milliseconds under these file and key names.
        SharedPreferences.Editor editor = context.getSharedPreferences("global_last_search_date",
                Context.MODE_PRIVATE).edit();
        editor.putLong("checkInDate", checkIn.getTimeInMillis());
        editor.putLong("checkOutDate", checkOut.getTimeInMillis());
        editor.commit();
    }

    /**
     * Drops the tags stored on the view under these keys.
     */
    public static void clearTag(View view, int... keys) {
        if (view == null) {
            return;
        }
        for (int key : keys) {
            view.setTag(key, null);
        }
    }

    /**
     * The date as the services' JSON date, "/Date(millis+0800)/".
     */
    public static String toJSONDate(Calendar calendar) {
        // The offset is fixed text and is not taken from the calendar's zone: a calendar at epoch
        // 0 gives "/Date(0+0800)/".
        return "/Date(" + calendar.getTimeInMillis() + "+0800)/";
    }

    public static boolean isCn(String s) {
        return s != null && CN.matcher(s).matches();
    }

    public static boolean isEn(String s) {
        return s != null && EN.matcher(s).matches();
    }

    /**
     * "" for a valid mainland ID card number (15 digits, or 18 with its check character), else the
     * reason it is not.
     */
    public static String iDCardValidate(String id) {
        // Only 15 digits, or 17 digits plus a digit or X/x, pass; any other shape, and null,
        // returns the first message.
        if (id == null || !(id.matches("\\d{15}") || id.matches("\\d{17}[0-9Xx]"))) {
            return "身份证号码应为15位或18位";
        }
        // An 18-character number holds yyyyMMdd at offsets 6 to 13, and a 15-digit one holds
        // yyMMdd at 6 to 11, always read as 19yy, so "850312" becomes 19850312.
        String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        int year = Integer.parseInt(birth.substring(0, 4));
        int month = Integer.parseInt(birth.substring(4, 6));
        int day = Integer.parseInt(birth.substring(6, 8));
        Calendar c = Calendar.getInstance();
        // Strict mode makes an impossible date, such as month 13 or 30 February, throw instead of
        // rolling into the next month.
        c.setLenient(false);
        try {
            c.clear();
            c.set(year, month - 1, day);
            // set only stores the fields; this call computes the time, which is where a strict
            // calendar throws.
            c.getTimeInMillis();
        } catch (Exception e) {
            return "身份证生日无效";
        }
        // Future dates and years before 1900 get the third message.
        if (c.after(Calendar.getInstance()) || year < 1900) {
            return "身份证生日不在有效范围";
        }
        if (id.length() == 18) {
            // These are the ISO 7064 MOD 11-2 weights and check characters: each of the first 17
            // digits is multiplied by its weight and the products are summed.
            int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
            String checks = "10X98765432";
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * weights[i];
            }
            // sum % 11 picks the expected character: a sum of 200 leaves 2, so the last character
            // must be X, and toUpperCase lets x match too.
            if (checks.charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }

    /**
     * Finds where a list of rows passes maxLines lines: {row index, lines that row may keep}, or
     * {-1, 0} when the whole list fits. A row counts as many lines as its tallest text.
     */
    public static int[] getIndexAndLine(ViewGroup group, int maxLines) {
        // Rows are summed in order, and the first row that would push the total past maxLines is
        // reported with the lines still left before it.
        int total = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            int lines = rowLines(group.getChildAt(i));
            if (total + lines > maxLines) {
                // With maxLines 5 and rows of 2, 2 and 3 lines, 4 + 3 > 5 gives {2, 1}. Rows of 2,
                // 3 and 1 give {2, 0}.
                return new int[] { i, maxLines - total };
            }
            total += lines;
        }
        return new int[] { -1, 0 };
    }

    /**
     * Collapses the rows as getIndexAndLine found ({index, lines}): rows before index show whole,
     * the row at index keeps its lines, the rest hide. {Integer.MAX_VALUE} shows every row whole.
     */
    public static void expandingViewGroup(ViewGroup group, int[] indexAndLine) {
        // Any negative index means no row is cut, so every row counts as before the index.
        int index = indexAndLine[0] < 0 ? Integer.MAX_VALUE : indexAndLine[0];
        // A one-element array has no line count, so the row at the index is left unlimited.
        int lines = indexAndLine.length > 1 ? indexAndLine[1] : Integer.MAX_VALUE;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (i < index) {
                child.setVisibility(View.VISIBLE);
                setMaxLines(child, Integer.MAX_VALUE);
            } else if (i == index && lines > 0) {
                child.setVisibility(View.VISIBLE);
                setMaxLines(child, lines);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    private static int rowLines(View view) {
        List<TextView> texts = new ArrayList<TextView>();
        collectTexts(view, texts);
        // Starting at 1 counts a row as one line when it has no text, or when its text is not laid
        // out yet and reports a line count of 0.
        int lines = 1;
        for (TextView t : texts) {
            lines = Math.max(lines, t.getLineCount());
        }
        return lines;
    }

    private static void setMaxLines(View view, int maxLines) {
        List<TextView> texts = new ArrayList<TextView>();
        collectTexts(view, texts);
        for (TextView t : texts) {
            t.setMaxLines(maxLines);
            // Unlimited rows drop the ellipsis so expanded text is not cut; limited ones end in an
            // ellipsis.
            t.setEllipsize(maxLines == Integer.MAX_VALUE ? null : TextUtils.TruncateAt.END);
        }
    }

    private static void collectTexts(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }

    public static void saveStringData(String path, String data) {
        if (data == null) {
            return;
        }
        OutputStream out = null;
        try {
            File file = new File(path);
            // Missing parent folders are created first; a bare file name has no parent.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // FileOutputStream replaces the old contents; errors are printed and the method
            // returns without telling the caller.
            out = new FileOutputStream(file);
            out.write(data.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * The text saveStringData wrote, or null if there is no such file.
     */
    public static String restoreStringData(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length once, and the loop keeps reading because
            // one read may return fewer bytes than asked.
            byte[] data = new byte[(int) file.length()];
            int off = 0, n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Shared by both file methods: a stream that never opened is null and skipped, and close
     * errors are printed, not thrown.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
