/*
 * Static helpers used by the app's screens; they keep no state apart from the weekday table, and a
 * server address set here is kept by GlobalHotelApiFilter. Many helpers turn null, empty or
 * unreadable input into a default (null, "", false or a value the caller gives) instead of
 * throwing. Both list popups go through one private builder that differs only in where its window
 * is placed, and both city lookups read the same parsed list from domesticCities. The position
 * conversion first removes Baidu's shift and then, outside Hong Kong and Macao, the mainland
 * offset from gcjDelta. restoreObject reads back what saveObject wrote by handing an opened stream
 * to restoreObjectByBinarySystem.
 */
package com.velralio.globalhotel.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.velralio.globalhotel.base.GlobalHotelApiFilter;
import com.velralio.globalhotel.dialogutil.DialogUtils;
import com.velralio.mobile.countly.support.GPSPoint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The app's common helpers: toasts and dialogs, single-choice pickers, number and date
 * conversions, object files, keyboard, network and location helpers.
 */
public class GlobalHotelRestructUtil {

    /**
     * Receives the value picked in a popup; id is the one the popup was opened with.
     */
    public interface IValueSelectorListener {
        /**
         * In this class's popups, values holds one element: the tapped position, boxed as an
         * Integer.
         */
        void onValueSelected(int id, Object... values);
    }

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
     * index 6.
     */
    private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

    /**
     * True for null, "" and an empty collection.
     */
    public static boolean isEmptyString(Object value) {
        // Collections are checked for having no elements, because their text is never empty (an
        // empty list prints "[]").
        if (value instanceof java.util.Collection) {
            return ((java.util.Collection<?>) value).isEmpty();
        }
        // Any other value is empty only when its text has length zero, so a string of spaces does
        // not count as empty.
        return value == null || value.toString().length() == 0;
    }

    /**
     * Numbers are cut toward zero; anything else is trimmed text read as an int, then as a
     * decimal, and defaultValue is returned when neither works.
     */
    public static int convertToInt(Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            try {
                // Reached for texts such as "12.7", which Integer.parseInt rejects; the cast cuts
                // the fraction, so it gives 12, and "-3.9" gives -3.
                return (int) Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    /**
     * Like convertToInt but keeps the fraction; null, or text that Double.parseDouble rejects,
     * gives defaultValue.
     */
    public static double convertToDouble(Object value, double defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * A price with at most two decimals and no trailing zeros, e.g. 12.50 gives "12.5".
     */
    public static String doubleFormat(double value) {
        // Rounding comes first, so "0.##" only has to drop trailing zeros: 3.006 becomes 3.01 and
        // prints "3.01", and 4.0 prints "4".
        return new DecimalFormat("0.##").format(doubleFormatReturnDouble(value));
    }

    /**
     * The value rounded half up to two decimals.
     */
    public static double doubleFormatReturnDouble(double value) {
        // Going through String.valueOf gives BigDecimal the double's shortest decimal text rather
        // than its exact binary value, so 2.675 rounds to 2.68 rather than 2.67.
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds a positive result to the nearest pixel: 11 dp at
        // density 1.5 is 16.5, which gives 17.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- dates ----

    /**
     * Parses a "yyyy-MM-dd" date (anything after it, such as a time, is ignored); null if it does
     * not parse.
     */
    public static Date convertString2Date(String date) {
        // A string of spaces gets past isEmptyString, but trimmed it is "", which parse rejects,
        // so it also ends as null.
        if (isEmptyString(date)) {
            return null;
        }
        try {
            // parse reads from the start and stops after the day, which is why a trailing time is
            // ignored. SimpleDateFormat is lenient by default, so an out-of-range field rolls over
            // (month 13 becomes January of the next year) instead of failing.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A "yyyy-MM-dd" date written in the given pattern, or "" if it does not parse.
     */
    public static String formatDate(String pattern, String date) {
        // Only the leading yyyy-MM-dd is read, so time fields in the output pattern print as
        // midnight.
        Date d = convertString2Date(date);
        return d == null ? "" : formatDateString(pattern, d);
    }

    public static String formatDateString(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        // Locale.CHINA fixes the words that pattern letters such as E or MMMM produce.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * The date in the given pattern as a Calendar, or null if it does not parse.
     */
    public static Calendar formatString2Calendar(String pattern, String date) {
        // The pattern must match the start of the text; leniency and trailing text are handled as
        // in convertString2Date.
        if (isEmptyString(date)) {
            return null;
        }
        try {
            Date d = new SimpleDateFormat(pattern, Locale.CHINA).parse(date.trim());
            // The Calendar takes the default time zone and the time the pattern read, which is
            // midnight when the pattern has no time fields.
            Calendar c = CalendarUtils.getCalendarInstance();
            c.setTime(d);
            return c;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Changes the given Calendar in place; null is ignored.
     */
    public static void clearTimeForCalendar(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        // HOUR_OF_DAY rather than HOUR, so an afternoon time also goes to midnight and not to
        // noon.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * The weekday, e.g. "周一"; "" for null.
     */
    public static String getWeek(Date date) {
        // Moves the date into a Calendar in the default zone and reuses the Calendar overload.
        if (date == null) {
            return "";
        }
        Calendar c = CalendarUtils.getCalendarInstance();
        c.setTime(date);
        return getWeek(c);
    }

    public static String getWeek(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    // ---- messages ----

    public static void showToast(Context context, String text, boolean isLong) {
        // A null context or text shows nothing instead of throwing.
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId, boolean isLong) {
        if (context == null) {
            return;
        }
        // The resource id is turned into text, and the text overload then does the null check and
        // shows the toast.
        showToast(context, context.getString(resId), isLong);
    }

    public static void showInfo(Context context, String info) {
        showInfo(context, null, info);
    }

    public static void showInfo(Context context, String title, String info) {
        if (context == null) {
            return;
        }
        // The title may be null; DialogUtils builds the dialog itself.
        DialogUtils.showInfo(context, title, info);
    }

    /**
     * A single-choice list with a title, the item at selectIndex checked. A tap closes it and
     * hands the position to the listener as values[0].
     */
    public static Dialog popupValueSingleCheckListAutoSelect(Activity activity, int id, String title,
            ListAdapter adapter, int selectIndex, IValueSelectorListener listener) {
        // The last argument chooses the placement: false keeps the dialog's default position,
        // while true puts it at the bottom.
        return popupSingleCheckList(activity, id, title, adapter, selectIndex, listener, false);
    }

    /**
     * The same list, shown at the bottom of the screen across its width.
     */
    public static Dialog popupBottomValueSingleCheckListAutoSelect(Activity activity, int id, String title,
            ListAdapter adapter, int selectIndex, IValueSelectorListener listener) {
        return popupSingleCheckList(activity, id, title, adapter, selectIndex, listener, true);
    }

    private static Dialog popupSingleCheckList(Activity activity, final int id, String title, ListAdapter adapter,
            int selectIndex, final IValueSelectorListener listener, boolean bottom) {
        // Builds nothing for a missing or finishing activity, so no dialog is attached to a
        // closing screen; callers must handle a null return.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final Dialog dialog = new Dialog(activity);
        // Removes the platform title bar; a non-empty title is added instead as the first child of
        // content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // 12 dp, turned into pixels once and used on all four sides of the title.
        int pad = dip2px(activity, 12);
        if (!isEmptyString(title)) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextSize(17);
            titleView.setTextColor(Color.BLACK);
            titleView.setPadding(pad, pad, pad, pad);
            content.addView(titleView);
        }
        ListView listView = new ListView(activity);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        // An index outside the adapter's range leaves nothing checked and the list at its top.
        if (selectIndex >= 0 && selectIndex < adapter.getCount()) {
            listView.setItemChecked(selectIndex, true);
            // Scrolls so that a checked row far down the list is visible when the dialog opens.
            listView.setSelection(selectIndex);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                // Any tap closes the dialog, a tap on the row already checked included, and then
                // the listener gets id and position.
                dialog.dismiss();
                if (listener != null) {
                    listener.onValueSelected(id, position);
                }
            }
        });
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(content);
        // Tapping outside closes the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        if (bottom) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // Replaces the default window background, so only the white content is seen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A window as wide as the screen makes the list span its width; the height follows the
            // content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // The shown dialog is returned so the caller can close it later.
        dialog.show();
        return dialog;
    }

    /**
     * The debug menu's free input of a server address: the confirmed text becomes the server
     * every request goes to.
     */
    public static void popupValueInputWindow(final Activity activity, int id, String title) {
        final EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setHint("http://");
        new AlertDialog.Builder(activity).setTitle(title).setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed, so blank input leaves the server address as it was.
                        String value = input.getText().toString().trim();
                        if (!isEmptyString(value)) {
                            setServerURL(value);
                        }
                        // The keyboard is hidden after confirming; cancel closes the dialog
                        // without this call.
                        hidenputKeyboardImmediately(activity, input);
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    public static void setServerURL(String url) {
        // Nothing is kept here; GlobalHotelApiFilter holds the address.
        GlobalHotelApiFilter.setServerUrl(url);
    }

    // ---- keyboard, device, network ----

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // With no focused view the decor view is used instead, because hiding the keyboard
            // needs only a token of the activity's window.
            focus = activity.getWindow().getDecorView();
        }
        hidenputKeyboardImmediately(activity, focus);
    }

    public static void hidenputKeyboardImmediately(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // With no input method service nothing happens; flag 0 adds no conditions to the hide.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can come back null, and "" is returned then.
        return id == null ? "" : id;
    }

    public static boolean isNetworkAvaiable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only an active network that reports itself connected counts; no network, or one still
        // connecting, gives false.
        return info != null && info.isConnected();
    }

    /**
     * The phone number of the contact that the contact picker returned in data, digits and '+'
     * only; "" when there is none.
     */
    public static String getContactNumber(Context context, Intent data) {
        // A picker result with no data URI gives "".
        if (context == null || data == null || data.getData() == null) {
            return "";
        }
        Uri uri = data.getData();
        String number = "";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Two kinds of result are handled: a phone data row carries the NUMBER column
                // directly, while a contact row does not, so its _ID is used to look up the
                // contact's phones.
                int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                if (numberIndex >= 0) {
                    number = cursor.getString(numberIndex);
                } else {
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // Takes that contact's first phone row, in the order the provider returns
                    // them.
                    Cursor phones = context.getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId },
                            null);
                    if (phones != null) {
                        if (phones.moveToFirst()) {
                            number = phones.getString(
                                    phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        // The inner cursor is closed here; the outer one is closed in finally.
                        phones.close();
                    }
                }
            }
        } catch (Exception e) {
            // A failed query is logged, and the number stays as far as it was read, usually "".
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Keeps only digits and '+': "(010) 1234 5678" becomes "01012345678".
        return number == null ? "" : number.replaceAll("[^0-9+]", "");
    }

    // ---- location ----

    /**
     * Turns a Baidu (BD-09) position into GPS (WGS-84). Hong Kong and Macao maps carry no
     * mainland offset, so there only Baidu's own shift is taken off.
     */
    public static GPSPoint convertBaidu2GPS(double longitude, double latitude, boolean isInHongKongOrMacao) {
        // The first steps remove Baidu's shift: a constant offset is taken off, then the radius
        // and angle are corrected by small sine and cosine terms.
        double x = longitude - 0.0065, y = latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        // Turns the corrected radius and angle back into longitude and latitude.
        double lon = z * Math.cos(theta), lat = z * Math.sin(theta);
        // Outside Hong Kong and Macao the mainland offset is then taken off, computed at the
        // position just found.
        if (!isInHongKongOrMacao) {
            double[] d = gcjDelta(lon, lat);
            lon -= d[0];
            lat -= d[1];
        }
        // GPSPoint takes latitude first.
        return new GPSPoint(lat, lon);
    }

    public static GPSPoint convertBaidu2GPS(BDLocation location, boolean isInHongKongOrMacao) {
        return convertBaidu2GPS(location.getLongitude(), location.getLatitude(), isInHongKongOrMacao);
    }

    /** The mainland (GCJ-02) offset at a WGS-84 position, as {dLon, dLat}. */
    private static double[] gcjDelta(double lon, double lat) {
        double a = 6378245.0, ee = 0.00669342162296594323;
        // The two sums use the distances from a fixed reference longitude and latitude; dLat is
        // built mostly from sines of y and dLon from sines of x.
        double x = lon - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        // magic and sqrtMagic depend only on the latitude. They scale the sums into degrees, and
        // the longitude part is also divided by the cosine of the latitude.
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        // Longitude first, to match d[0] and d[1] in the caller.
        return new double[] { dLon, dLat };
    }

    /**
     * The longest name of a city of the domestic city list (CityDataUtil.getDynamicHotelCitiesData,
     * lines "name',,'pinyin',,'code") that the address contains; the address itself if none
     * (a locality abroad).
     */
    public static String retriveCityName(Context context, String address) {
        // A blank address gives "", not the address itself.
        if (isEmptyString(address)) {
            return "";
        }
        String found = "";
        for (String[] city : domesticCities(context)) {
            String name = city[0];
            // The strict > makes a longer name win: if a two-character and a three-character name
            // both occur in the address, the three-character one is returned. Among matches of
            // equal length the first one met stays, and HashMap values have no fixed order.
            if (name.length() > found.length() && address.contains(name)) {
                found = name;
            }
        }
        // With no match the whole address comes back unchanged.
        return found.length() > 0 ? found : address;
    }

    /**
     * The id of the named city in the domestic city list, its code (the last field of its line);
     * "" if it is not there. A trailing "市" is ignored on both sides.
     */
    public static String retriveCityIdByCityName(Context context, String cityName) {
        if (isEmptyString(cityName)) {
            return "";
        }
        // Only one trailing 市 is dropped, so 北京市 and 北京 match each other whichever side has it.
        String wanted = cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
        for (String[] city : domesticCities(context)) {
            String name = city[0].endsWith("市") ? city[0].substring(0, city[0].length() - 1) : city[0];
            // Lines with only a name have no code and are skipped; the first matching line wins.
            if (city.length > 1 && name.equals(wanted)) {
                return city[city.length - 1];
            }
        }
        return "";
    }

    private static ArrayList<String[]> domesticCities(Context context) {
        ArrayList<String[]> cities = new ArrayList<String[]>();
        try {
            // Every lookup reads and splits the list again. The first element must be a map whose
            // values are collections of lines.
            ArrayList data = CityDataUtil.getDynamicHotelCitiesData(context);
            if (data == null || data.isEmpty()) {
                return cities;
            }
            HashMap<?, ?> groups = (HashMap<?, ?>) data.get(0);
            for (Object group : groups.values()) {
                if (group == null) {
                    continue;
                }
                for (Object line : (Iterable<?>) group) {
                    if (line != null && line.toString().trim().length() > 0) {
                        // "'A',,'a',,'1'" splits into "'A", "a" and "1'", and the loop below
                        // strips the leftover quotes, giving A, a and 1.
                        String[] fields = line.toString().trim().split("',,'");
                        for (int i = 0; i < fields.length; i++) {
                            fields[i] = fields[i].replace("'", "").trim();
                        }
                        cities.add(fields);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a ClassCastException from data of another shape, is logged, and
            // the cities gathered so far are returned.
            e.printStackTrace();
        }
        return cities;
    }

    // ---- files ----

    /**
     * Appends the text to the file, creating it and its folder if needed.
     */
    public static void fileWriter(String path, String content) {
        // An empty path or null content writes nothing; empty content still creates the file.
        if (isEmptyString(path) || content == null) {
            return;
        }
        OutputStreamWriter writer = null;
        try {
            File file = new File(path);
            // A bare file name has no parent folder, and mkdirs is then skipped.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // The file is opened for appending, and the text is written as UTF-8; errors are
            // logged, not thrown.
            writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            writer.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes a serializable object to the file; false if it could not.
     */
    public static boolean saveObject(String path, Object object) {
        ObjectOutputStream out = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // Without append, any earlier content is replaced, so the file holds only this object.
            // An object that cannot be serialized makes writeObject throw, and false is returned.
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The object saveObject wrote to the file, or null if there is none or it cannot be read.
     */
    public static Object restoreObject(String path) {
        File file = new File(path);
        // A missing file gives null without anything being opened.
        if (!file.exists()) {
            return null;
        }
        try {
            // restoreObjectByBinarySystem closes the stream; a file that cannot be opened gives
            // null.
            return restoreObjectByBinarySystem(new FileInputStream(file));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads one serialized object from the stream and closes it; null if it cannot be read.
     */
    public static Object restoreObjectByBinarySystem(InputStream in) {
        ObjectInputStream ois = null;
        try {
            // The constructor reads the stream header, so a file not written by ObjectOutputStream
            // fails here.
            ois = new ObjectInputStream(in);
            return ois.readObject();
        } catch (Exception e) {
            // Any failure, a ClassNotFoundException for a class the app lacks included, gives
            // null, just as a stored null would.
            return null;
        } finally {
            try {
                // Closing ois also closes the stream it wraps; when its constructor failed, ois is
                // null, and in is closed directly.
                if (ois != null) {
                    ois.close();
                } else if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
