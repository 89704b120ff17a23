/*
 * Shows a scrollable multi-month calendar, built in code, on which the user picks a hotel check-in
 * and check-out date. onCreate reads a GlobalHotelDatepickerParam from the intent extra
 * "HotelDatepickerParam", moves its start date to the current date and calls createCalendar, which
 * tags every day cell with its date in milliseconds, a TAG_STATE look and a 1-based id. onClick
 * runs a two-tap selection steered by isFirstClick. Whether btnCheckInCancel and btnCheckOutCancel
 * are children of flCalendar records whether each end of the stay is chosen. setState repaints
 * cells and remembers the today, check-in and check-out cells so the next selection can restore
 * them. onBackPressed checks or fills in the dates, sets the param as the result and calls back()
 * through a delayed handler message.
 */
package com.velralio.globalhotel.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.base.BaseActivity;
import com.velralio.globalhotel.constants.GlobalHotelRestructConstants;
import com.velralio.globalhotel.entity.GlobalHotelDatepickerParam;
import com.velralio.globalhotel.utils.CalendarUtils;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.DateTimeUtils;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.GlobalHotelRestructDatepickTabView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so that every day cell, both tab items, the header views, the
 * confirm and cancel texts and the two cancel buttons send their clicks to the one onClick.
 * onClick tells them apart first by identity and then by whether the view carries a plain tag.
 */
@Deprecated
public class GlobalHotelRestructDatePickerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These values go into each cell under TAG_STATE, so a cell's base look can be restored after
     * a check-in or check-out label is cleared. STATE_LATENIGHT goes under its own key,
     * TAG_LATENIGHT, because it is layered on top of the base look rather than replacing it.
     */
    private static final int STATE_NORMAL = 1; // 普通状态
    private static final int STATE_TODAY = 2; // 当天日期
    private static final int STATE_DISABLED = 3; // 过往日期
    private static final int STATE_VOID = 4; // 无日期
    private static final int STATE_CHECKIN = 5; // 入住
    private static final int STATE_CHECKOUT = 6; // 离店
    private static final int STATE_HOLIDAY = 7; // 节日
    private static final int STATE_WEEKEND_HOLIDAY = 8; // 周末
    private static final int STATE_LATENIGHT = 9; // 深夜

    /**
     * Root of the scrolling calendar. The NIGHT_WHAT message scrolls it to the check-out cell, and
     * onDestroy empties it.
     */
    private ScrollView scrollView;
    /**
     * Stays null when the intent extra is missing or of the wrong type. Otherwise each selection
     * changes it in place, and it goes back to the caller as the result extra.
     */
    private GlobalHotelDatepickerParam datepickerParam = null;
    /**
     * Holds every cell made by generateOneWeek, in creation order, blank cells included. The
     * check-out branch of onClick scans it to find the cell that still shows the check-out label.
     */
    private ArrayList<LinearLayout> cellList = new ArrayList<LinearLayout>();
    /**
     * Gives the display width, which sets the cell size and the popup offset, and the display
     * height, which centres the scroll on the check-out cell.
     */
    private WindowManager wm;
    /**
     * When true, the next date tap sets or changes check-in. When false, it sets check-out.
     */
    private boolean isFirstClick = true;

    private TextView txtHeaderOk = null;
    private View imgHeaderBack = null;

    private GlobalHotelRestructDatepickTabView viewTab = null;
    private TextView txtInterval = null;
    private FrameLayout flCalendar = null;

    /**
     * Made in code and set to GONE each time it is added. Its presence among flCalendar's children
     * is the flag that a check-in date is picked. btnCheckOutCancel plays the same part for
     * check-out.
     */
    private Button btnCheckInCancel = null;
    private Button btnCheckOutCancel = null;

    /**
     * The last cell chosen as check-out. showPopWindow uses it as the anchor for the nights popup.
     */
    private View checkOutView;

    /**
     * Popup that shows the number of nights above the check-out cell. initPopUpWindow builds it
     * once, and most selection changes dismiss it.
     */
    private PopupWindow popupWindow;
    private View popView;

    /**
     * Becomes false on the first tap on a date cell. Until then onBackPressed skips its date
     * checks and returns the dates as they are.
     */
    private boolean isFirstOpen = true;

    /**
     * Text view inside the popup that showPopWindow fills with the nights count.
     */
    private TextView tv_global_hotel_date_pick_pop;
    private TextView tv_sure_date_pick;
    private TextView tv_cancel_date_pick;

    /**
     * Message DELAY_WHAT calls back() 800 ms after a result is set. Message NIGHT_WHAT scrolls to
     * the check-out cell with no added delay, so it runs only once the handler gets to it, after
     * the current call has returned.
     */
    private final int DELAY_WHAT = 0;
    private final int DELAY_TIME = 800;
    private final int NIGHT_WHAT = 1;
    private final int NIGHT_DELAY_TIME = 0;

    /**
     * The cell that matched the incoming check-out date in createCalendar. The NIGHT_WHAT scroll
     * reads it.
     */
    private LinearLayout linearlayoutNight;
    private Handler handler;

    /**
     * setState fills these three fields as a side effect whenever it paints a today, check-in or
     * check-out look. The selection code uses them to undo the previous labels.
     */
    private LinearLayout cellToday;
    private LinearLayout cellLastCheckin;
    private LinearLayout cellLastCheckout;

    /**
     * View-tag key under which each cell keeps its restorable STATE_ value. Cells that never get
     * one fall back to STATE_NORMAL wherever it is read.
     */
    private static final int TAG_STATE = R.id.tag_state;

    /**
     * Separate tag key, so the late-night marker survives a restore of TAG_STATE and can be put
     * back on top of it.
     */
    private static final int TAG_LATENIGHT = R.id.tag_latenight;

    /**
     * Map from a holiday day to its text, loaded in onCreate from DateTimeUtils.genHolidays before
     * createCalendar iterates it.
     */
    private HashMap<Calendar, String> holidays;
    /**
     * Keyed by a "year-MM" string and read by generateHolidayLine. A null map or a missing key
     * gives a holiday row with no entries.
     */
    private HashMap<String, List<String>> holidaysOfMonth;
    private List<DateTimeUtils.WeekendHolidayBean> weekendHoliday;
    /**
     * Number of day cells that carry ids 1..cellNum. createCalendar sets it and extends it to the
     * end of the last month shown, and every id loop in the selection code runs up to it.
     */
    private int cellNum;

    @Override
    protected void initContentView() {
        setContentView(R.layout.global_hotel_restruct_date_pick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        tv_sure_date_pick = (TextView) findViewById(R.id.tv_sure_date_pick);
        tv_cancel_date_pick = (TextView) findViewById(R.id.tv_cancel_date_pick);
        tv_sure_date_pick.setOnClickListener(this);
        tv_cancel_date_pick.setOnClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        txtHeaderOk = (TextView) findViewById(R.id.txtHeaderOk);
        txtInterval = (TextView) findViewById(R.id.txtInterval);
        imgHeaderBack = (View) findViewById(R.id.common_head_back);

        viewTab = (GlobalHotelRestructDatepickTabView) findViewById(R.id.viewTab);

        flCalendar = (FrameLayout) findViewById(R.id.flCalendar);

        // The header OK text and the date tabs are hidden, but their click listeners are still
        // set. The tab still receives the formatted dates.
        txtHeaderOk.setVisibility(View.GONE);
        txtHeaderOk.setOnClickListener(this);
        imgHeaderBack.setOnClickListener(this);
        viewTab.llFstDay.setOnClickListener(this);
        viewTab.llSndDay.setOnClickListener(this);
        viewTab.setVisibility(View.GONE);

        // Both cancel buttons are created here rather than inflated. They join flCalendar only
        // when a date is chosen.
        btnCheckInCancel = new Button(this);
        btnCheckInCancel.setBackgroundResource(R.drawable.date_widget_cancel);
        btnCheckInCancel.setOnClickListener(this);

        btnCheckOutCancel = new Button(this);
        btnCheckOutCancel.setBackgroundResource(R.drawable.date_widget_cancel);
        btnCheckOutCancel.setOnClickListener(this);

        // The popup is built before the calendar so it exists before any selection can show or
        // dismiss it.
        initPopUpWindow();

        // A missing extra or an extra of another type leaves datepickerParam null. finish() does
        // not stop this method, so the null check below returns before anything reads the param.
        try {
            Serializable serialParam = getIntent().getSerializableExtra("HotelDatepickerParam");
            if (serialParam instanceof GlobalHotelDatepickerParam) {
                datepickerParam = (GlobalHotelDatepickerParam) serialParam;
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
        if (datepickerParam == null) {
            return;
        }

        // The caller's start date is always replaced with the current date, so the calendar always
        // opens on the current month.
        datepickerParam.startDate = DateTimeUtils.getCurrentDateTime();

        // Both incoming dates must be non-null, because the tab formatters read their fields at
        // once.
        setGeneralCheckInDate(datepickerParam.checkInDate);
        setGeneralCheckOutDate(datepickerParam.checkOutDate);

        DateTimeUtils.getIntervalDays(datepickerParam.checkInDate, datepickerParam.checkOutDate);
        txtInterval.setText("入离日期");

        // The handler must exist before createCalendar runs, because createCalendar posts
        // NIGHT_WHAT when it meets the check-out cell. Building it after the calendar would leave
        // that call on a null handler.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DELAY_WHAT) {
                    back();
                } else if (msg.what == NIGHT_WHAT) {
                    // Scrolls so the check-out cell's screen top sits at mid-display. For example,
                    // a cell at screen y 1800 on a 1920-pixel-high display gives a scroll target
                    // of 1800 - 960 = 840.
                    int[] loc = new int[2];
                    linearlayoutNight.getLocationOnScreen(loc);
                    scrollView.smoothScrollTo(0, loc[1] - wm.getDefaultDisplay().getHeight() / 2);
                }
                super.handleMessage(msg);
            }

        };
        // Both holiday lists must be loaded before createCalendar, which iterates them for every
        // day.
        holidays = DateTimeUtils.genHolidays();
        weekendHoliday = DateTimeUtils.genWeekendHolidays();
        createCalendar();

    }

    /**
     * Inflated once with no parent and shown at wrap-content size. showPopWindow only changes its
     * text and position.
     */
    private void initPopUpWindow() {
        popView = LayoutInflater.from(this).inflate(R.layout.global_hotel_restruct_date_pick_pop, null);
        tv_global_hotel_date_pick_pop = (TextView) popView.findViewById(R.id.tv_global_hotel_date_pick_pop);
        popupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * True for hours 0 to 5 of the calendar returned by CalendarUtils. For example, 05:59 gives
     * true and 06:00 gives false.
     */
    private boolean isMorningTime() {
        Calendar calendar = CalendarUtils.getCalendarInstance();
        if (calendar.get(Calendar.HOUR_OF_DAY) < 6) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves the current time back six hours to find the night's check-in day. At 03:00 on the
     * 15th, temp lands on 21:00 on the 14th, so the text names the 15th as the arrival day and the
     * 14th as the date to choose.
     */
    private void tipsMorningView() {
        TextView mormingInfo = (TextView) findViewById(R.id.morning_info);
        Calendar trueDate = CalendarUtils.getCalendarInstance();// 实际时间
        Calendar temp = (Calendar) trueDate.clone();
        temp.add(Calendar.HOUR_OF_DAY, -6);// 6点之前的实际时间往前移
        mormingInfo.setVisibility(View.VISIBLE);
        mormingInfo.setText(trueDate.get(Calendar.DAY_OF_MONTH) + "日0:00-6:00入住，入住日期请选" + temp.get(Calendar.DAY_OF_MONTH)
                + "日");
    }

    /**
     * Builds the text "month月 day日 weekday", with the day padded to two digits and the month
     * unpadded. For example, the 5th of March becomes "3月 05日" plus WEEK_DAYS[DAY_OF_WEEK - 1], so
     * Sunday reads index 0 and Saturday index 6.
     */
    private void setGeneralCheckOutDate(Calendar date) {
        String day = date.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + date.get(Calendar.DAY_OF_MONTH) : String
                .valueOf(date.get(Calendar.DAY_OF_MONTH));
        day = day.concat("日");
        String month = String.valueOf(date.get(Calendar.MONTH) + 1);
        month = month.concat("月");

        String week = GlobalHotelRestructConstants.WEEK_DAYS[date.get(Calendar.DAY_OF_WEEK) - 1];

        viewTab.setDateSnd(month + " " + day + " " + week);
    }

    /**
     * Same format as setGeneralCheckOutDate, written to the first tab slot for check-in.
     */
    private void setGeneralCheckInDate(Calendar date) {
        String day = date.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + date.get(Calendar.DAY_OF_MONTH) : String
                .valueOf(date.get(Calendar.DAY_OF_MONTH));
        day = day.concat("日");
        String month = String.valueOf(date.get(Calendar.MONTH) + 1);
        month = month.concat("月");

        String week = GlobalHotelRestructConstants.WEEK_DAYS[date.get(Calendar.DAY_OF_WEEK) - 1];

        viewTab.setDateFst(month + " " + day + " " + week);
    }

    /**
     * Builds the month grids from the start date over the selectable date range.
     */
    private void createCalendar() {
        // The whole grid lives in one vertical container inside the FrameLayout flCalendar. The
        // cancel buttons are later added to flCalendar as siblings and placed over the grid with
        // margins.
        LinearLayout llContainer = new LinearLayout(this);
        llContainer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        llContainer.setOrientation(LinearLayout.VERTICAL);
        flCalendar.addView(llContainer);
        llContainer.setBackgroundColor(0xFFCCCCCC);
        llContainer.setPadding(0, 0, 0, px(10));

        // current starts on the 1st of the start month so the first week row is complete.
        // beginDate keeps the start day-of-month, and end is the start date plus dateRange days.
        int beginDate = 0;
        Calendar current = (Calendar) datepickerParam.startDate.clone();
        beginDate = current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        Calendar end = (Calendar) datepickerParam.startDate.clone();
        end.add(Calendar.DAY_OF_MONTH, datepickerParam.dateRange);

        LinearLayout llWeek = null;
        LinearLayout llHoliday = null;
        int holidayFlag = 0;
        int endDay = 0;
        // Counts days from the 1st of the start month up to end. For a start on 20 June with
        // dateRange 90, cellNum is 110: index 0 is 1 June and index 109 is 18 September, which
        // equals end.
        cellNum = datepickerParam.dateRange + beginDate;
        for (int i = 0; i < cellNum; i++) {

            // On the 1st of a month, the previous week row is added, a month header is inserted
            // and a new row is begun. endDay is set to the month's length, and the columns before
            // the 1st are blanked.
            if (current.get(Calendar.DAY_OF_MONTH) == 1) {

                if (llWeek != null) {
                    llContainer.addView(llWeek);
                }

                if (i != 0 && (holidayFlag != 0)) {
                    llContainer.addView(llHoliday);
                }

                llWeek = generateOneWeek();
                endDay = current.getActualMaximum(Calendar.DAY_OF_MONTH);

                LinearLayout llMonth = (LinearLayout) View.inflate(this, R.layout.global_hotel_restruct_calendar_head, null);

                llContainer.addView(llMonth, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

                setCalendarHead(llMonth, current);

                // Columns run Sunday first, so DAY_OF_WEEK - 1 leading cells are blank. For
                // example, a month that starts on a Wednesday (4) blanks columns 0 to 2.
                int nullCell = (current.get(Calendar.DAY_OF_WEEK) - 1);

                for (int j = 0; j < nullCell; j++) {
                    LinearLayout llCell = (LinearLayout) llWeek.getChildAt(j);
                    setState(llCell, STATE_VOID, "");
                    llCell.setTag(TAG_STATE, STATE_VOID);
                }

            } else if (current.get(Calendar.DAY_OF_WEEK) == 1) {

                if (llWeek != null) {
                    llContainer.addView(llWeek);
                }

                // A Sunday that is not the 1st closes the current row and starts a new one.
                llWeek = generateOneWeek();
            }

            if (current.get(Calendar.DAY_OF_MONTH) == endDay) {
                // On the month's last day, the columns after it are blanked. For example, a last
                // day on a Friday (6) gives one blank, at child index 6 + 0 = 6, which is
                // Saturday.
                int nullCell = 7 - current.get(Calendar.DAY_OF_WEEK);
                for (int q = 0; q < nullCell; q++) {

                    LinearLayout llCell = (LinearLayout) llWeek.getChildAt(current.get(Calendar.DAY_OF_WEEK) + q);
                    setState(llCell, STATE_VOID, "");
                    llCell.setTag(TAG_STATE, STATE_VOID);
                }
            }

            // Picks the column for this weekday. The plain tag stores the day's milliseconds,
            // which onClick takes as the mark of a date cell. The id i + 1 lets loops find each
            // cell with findViewById(1..cellNum), and blank cells get neither.
            LinearLayout llCell = (LinearLayout) llWeek.getChildAt(current.get(Calendar.DAY_OF_WEEK) - 1);
            TextView txtDate = (TextView) llCell.getChildAt(0);
            int day = current.get(Calendar.DAY_OF_MONTH);
            txtDate.setText(String.valueOf(day));
            llCell.setTag(current.getTimeInMillis());
            llCell.setId(i + 1);
            // Later setState calls override earlier ones in this order: normal, weekend, range or
            // disabled, late night, today, check-in, check-out. TAG_STATE keeps only the base
            // looks, so the check-in and check-out labels can be undone.
            setState(llCell, STATE_NORMAL, "");
            llCell.setTag(TAG_STATE, STATE_NORMAL);

            Iterator iter = holidays.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Calendar key = (Calendar) entry.getKey();
                String val = (String) entry.getValue();

                if (compareCalendar(current, key) == 0) {
                }
            }
            // Calendar.SATURDAY is 7 and Calendar.SUNDAY is 1, so both weekend columns get the
            // weekend look and keep it as their base state.
            int dayOfWeek = current.get(Calendar.DAY_OF_WEEK);
            if (dayOfWeek == 7 || dayOfWeek == 1) {
                setState(llCell, STATE_WEEKEND_HOLIDAY, "");
                llCell.setTag(TAG_STATE, STATE_WEEKEND_HOLIDAY);
            }

            for (int tabPos = 0; tabPos < weekendHoliday.size(); tabPos++) {
                Calendar k = weekendHoliday.get(tabPos).getKey();
                if (compareCalendar(current, k) == 0) {
                }
            }
            // 当前时间以前日期置灰
            if (compareCalendar(current, datepickerParam.startDate) == -1) {
                // Days before the start date are greyed out and disabled. compareCalendar compares
                // only year, month and day, so the start day itself stays active whatever its time
                // of day.
                setState(llCell, STATE_DISABLED, "");
                llCell.setTag(TAG_STATE, STATE_DISABLED);

            } else if (compareCalendar(current, datepickerParam.checkInDate) != -1 && compareCalendar(current, datepickerParam.checkOutDate) != 1) {
                // Days from check-in to check-out, inclusive, are marked selected, which the
                // background selector highlights. Because of the else-if, such a day is not
                // disabled even when it lies past end.
                setState(llCell, STATE_NORMAL, "");
                llCell.setSelected(true);
            } else if (compareCalendar(current, end) == 1) {
                // Days after the start date plus dateRange are disabled. The rest of their month
                // is still drawn, so the grid ends on a whole month.
                setState(llCell, STATE_DISABLED, "");
                llCell.setTag(TAG_STATE, STATE_DISABLED);
            }

            Calendar c = (Calendar) datepickerParam.startDate.clone();
            c.add(Calendar.DATE, 1);
            // Only for currentCityType 0, the start cell is labelled late night, and only when the
            // start date plus one day equals DateTimeUtils.getCurrentDateTime() to the day. The
            // marker is stored under TAG_LATENIGHT so it can be reapplied after restores.
            if (datepickerParam.currentCityType == 0) {
                if (compareCalendar(current, datepickerParam.startDate) == 0 && compareCalendar(c, DateTimeUtils.getCurrentDateTime()) == 0) {
                    setState(llCell, STATE_LATENIGHT, "");
                    llCell.setTag(TAG_LATENIGHT, STATE_LATENIGHT);
                }
            }

            // Today's cell is stored with TAG_STATE TODAY, so any restore of this cell brings the
            // "今天" label back.
            if (compareCalendar(current, DateTimeUtils.getCurrentDateTime()) == 0) {
                setState(llCell, STATE_TODAY, "");
                llCell.setTag(TAG_STATE, STATE_TODAY);
            }
            // The check-in label is painted but not stored in TAG_STATE, so a later restore shows
            // the cell's base look. setState also records this cell as cellLastCheckin.
            if (compareCalendar(current, datepickerParam.checkInDate) == 0) {
                setState(llCell, STATE_CHECKIN, "");
            }

            if (compareCalendar(current, datepickerParam.checkOutDate) == 0) {
                setState(llCell, STATE_CHECKOUT, "");
                // The check-out cell becomes the scroll target, and the scroll is queued on the
                // handler. If check-in is already on or after the last allowed day, this cell is
                // made unclickable.
                linearlayoutNight = llCell;
                handler.sendEmptyMessageDelayed(NIGHT_WHAT, NIGHT_DELAY_TIME);
                Calendar endDate1 = (Calendar) datepickerParam.startDate.clone();
                endDate1.add(Calendar.DATE, datepickerParam.dateRange);
                if (compareCalendar(datepickerParam.checkInDate, endDate1) != -1) {
                    llCell.setClickable(false);
                }
            }

            // extend the loop to fill the rest of the last month
            if (i == cellNum - 1) {
                // On the last counted day, the count grows to the month's end. In the 20 June
                // example, index 109 is 18 September and September has 30 days, so cellNum becomes
                // 122. The loop then runs to 30 September and adds 0 on that day.
                cellNum += endDay - current.get(Calendar.DAY_OF_MONTH);
            }

            current.add(Calendar.DATE, 1);
        }

        // The final week row is added after the loop, since rows are otherwise only added when the
        // next row starts.
        if (llWeek != null)
            llContainer.addView(llWeek);
    }

    /**
     * Every call puts a new background selector on the cell before applying the state, so earlier
     * pressed or selected highlighting is replaced. Text size, text and the enabled flag are not
     * reset, so looks such as late night stack on what is already there.
     */
    private void setState(LinearLayout cell, int state, String holiday) {
        TextView date = (TextView) cell.getChildAt(0);
        TextView state_label = (TextView) cell.getChildAt(1);
        StateListDrawable stateListDrawable = createBGSelector(Color.WHITE, 0xFF33B5E5);
        cell.setBackgroundDrawable(stateListDrawable);
        switch (state) {
            case STATE_NORMAL: {
                ColorStateList textSelector = createTextSelector(0xff555555, Color.WHITE);
                date.setTextColor(textSelector);
                state_label.setTextColor(textSelector);
                state_label.setVisibility(View.GONE);
                break;
            }
            case STATE_TODAY: {
                ColorStateList textSelector = createTextSelector(0xFFff5555, Color.WHITE);
                date.setTextColor(textSelector);
                state_label.setTextColor(textSelector);
                state_label.setVisibility(View.VISIBLE);
                state_label.setText("今天");
                cellToday = cell;
                break;
            }
            case STATE_DISABLED: {
                // Fixed grey text with no selector and a disabled cell: clicks are not delivered,
                // and the background selector's enabled-only states no longer match.
                date.setTextColor(Color.LTGRAY);
                state_label.setVisibility(View.GONE);
                cell.setEnabled(false);
                break;
            }
            case STATE_VOID: {
                // A plain colour background replaces the selector, so blank cells never highlight.
                // Both text views are hidden and the cell is disabled.
                cell.setBackgroundColor(Color.WHITE);
                date.setVisibility(View.GONE);
                state_label.setVisibility(View.GONE);
                cell.setEnabled(false);
                break;
            }
            case STATE_CHECKIN: {
                ColorStateList textSelector = createTextSelector(0xff555555, Color.WHITE);
                date.setTextColor(textSelector);
                state_label.setTextColor(textSelector);
                state_label.setVisibility(View.VISIBLE);
                state_label.setText("入住");
                // Remembers this cell so the next check-in choice can restore it. The check-out
                // case below does the same with cellLastCheckout.
                cellLastCheckin = cell;
                break;
            }
            case STATE_CHECKOUT: {
                ColorStateList textSelector = createTextSelector(0xff555555, Color.WHITE);
                date.setTextColor(textSelector);
                state_label.setTextColor(textSelector);
                state_label.setVisibility(View.VISIBLE);
                state_label.setText("离店");
                cellLastCheckout = cell;
                break;
            }
            case STATE_HOLIDAY: {
                // Replaces the day number with the holiday text at 12 dip and hides the label.
                date.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                date.setText(holiday);
                state_label.setVisibility(View.GONE);
                break;
            }
            case STATE_WEEKEND_HOLIDAY:
                ColorStateList textSelector = createTextSelector(0xFFff5555, Color.WHITE);
                date.setTextColor(textSelector);
                state_label.setVisibility(View.GONE);
                break;
            case STATE_LATENIGHT:
                // Only sets and shows the label, keeping whatever colours the earlier state set.
                state_label.setText("深夜");
                state_label.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows "N晚" above the anchor. x is the anchor's screen x. y is its screen y minus one cell
     * size (display width / 7) minus a fifth of the anchor's height. For example, a
     * 1080-pixel-wide display with the anchor at y 900 and height 154 gives 900 - 154 - 30 = 716.
     * The anchor must be non-null and attached.
     */
    private void showPopWindow(int intervalDays, View anchor) {
        tv_global_hotel_date_pick_pop.setText(intervalDays + "晚");
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - (wm.getDefaultDisplay().getWidth() / 7) - anchor.getHeight() / 5);
    }

    @Override
    public void onClick(View v) {
        // The order of checks matters. Fixed views are matched by identity first, then any view
        // with a non-null plain tag is treated as a day cell whose tag is a Long in milliseconds.
        // The cancel buttons carry no tag, so they reach their own branches at the end.
        if (v.equals(imgHeaderBack) || v.equals(tv_cancel_date_pick)) {
            back();
        } else if (v.equals(tv_sure_date_pick)) {
        } else if (v.equals(txtHeaderOk)) {
            // The hidden header OK runs the same checks and result path as the back key.
            onBackPressed();
        } else if (v.equals(viewTab.llFstDay)) {
            // The tabs choose which end of the stay the next date tap edits.
            isFirstClick = true;
            viewTab.setFrsDateSelect();
        } else if (v.equals(viewTab.llSndDay)) {
            isFirstClick = false;
            viewTab.setSndDateSelect();
        } else if (v.getTag() != null) {

            // The first date tap turns on the checks in onBackPressed.
            if (isFirstOpen) {
                isFirstOpen = false;
            }
            Calendar newDate = CalendarUtils.getCalendarInstance();
            newDate.setTimeInMillis((Long) v.getTag());
            // Logs one analytics event per tap against tomorrow's date: earlier days log
            // "date_today", tomorrow logs "date_tomorrow", and any later day logs
            // "date_daraftertmrw". compareCalendar only returns -1, 0 or 1, so exactly one event
            // fires.
            Calendar c = (Calendar) DateTimeUtils.getCurrentDateTime().clone();
            c.add(Calendar.DATE, 1);
            if (compareCalendar(newDate, c) == -1) {
                // 今天
                DataCollectUtils.recordClickEvent("date_page", "date_today");
            } else if (compareCalendar(newDate, c) == 0) {
                // 明天
                DataCollectUtils.recordClickEvent("date_page", "date_tomorrow");
            } else if (compareCalendar(newDate, c) == 1) {
                // 后天
                DataCollectUtils.recordClickEvent("date_page", "date_daraftertmrw");
            }

            LinearLayout cell = (LinearLayout) v;
            // When both ends are already chosen, a tap on any day other than the current check-in
            // or check-out returns early and leaves the selection as it is. One end must be
            // cancelled before a new range can start.
            if (hasView(flCalendar, btnCheckInCancel)
                    && hasView(flCalendar, btnCheckOutCancel)) {
                Calendar date = CalendarUtils.getCalendarInstance();
                date.setTimeInMillis((Long) cell.getTag());
                if (compareCalendar(date, datepickerParam.checkOutDate) != 0
                        && compareCalendar(date, datepickerParam.checkInDate) != 0) {
                    if (compareCalendar(date, datepickerParam.checkInDate) == -1
                            && compareCalendar(date, datepickerParam.checkOutDate) == 1) {
                        cell.setSelected(false);
                    }
                    return;
                }
            }

            if (isFirstClick) {
                // 第一次点击
                // 第一次点击是入住日期被取消选择
                if (hasView(flCalendar, btnCheckInCancel) && compareCalendar(newDate, datepickerParam.checkInDate) == 0) {
                    performCheckInCancel(cell);
                }
                // 第一次点击是离店日期被取消选择
                else if (hasView(flCalendar, btnCheckOutCancel) && compareCalendar(newDate, datepickerParam.checkOutDate) == 0) {
                    performCheckOutCancel(cell);
                } else if (!hasView(flCalendar, btnCheckInCancel)) {
                    Calendar endDate = (Calendar) datepickerParam.startDate.clone();
                    endDate.add(Calendar.DATE, datepickerParam.dateRange);
                    // A check-in must be strictly before the start date plus dateRange, so at
                    // least one night fits. With a start of 1 June and range 90, end is 30 August,
                    // 29 August is the last day accepted, and a tap on 30 August is ignored with
                    // no message.
                    if (compareCalendar(newDate, endDate) == -1) {
                        datepickerParam.checkInDate = newDate;
                        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
                        formater.format(datepickerParam.checkInDate.getTime());
                        setGeneralCheckInDate(datepickerParam.checkInDate);

                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        // The next tap now chooses check-out.
                        isFirstClick = false;

                        // Restores the previously labelled cells to their stored base looks,
                        // adding the late-night marker back to the old check-in. Today's look is
                        // reapplied, and the new cell is painted last so its check-in label wins
                        // even when it is today.
                        if (cellLastCheckin != null) {
                            Object presentState = cellLastCheckin.getTag(TAG_STATE);
                            presentState = presentState == null ? STATE_NORMAL : presentState;
                            setState(cellLastCheckin, (Integer) presentState, "");
                            if (cellLastCheckin.getTag(TAG_LATENIGHT) != null && (Integer) cellLastCheckin.getTag(TAG_LATENIGHT) == STATE_LATENIGHT) {
                                setState(cellLastCheckin, STATE_LATENIGHT, "");
                            }
                        }

                        if (cellLastCheckout != null) {
                            Object presentState = cellLastCheckout.getTag(TAG_STATE);
                            presentState = presentState == null ? STATE_NORMAL : presentState;
                            setState(cellLastCheckout, (Integer) presentState, "");
                        }

                        if (cellToday != null) {
                            setState(cellToday, STATE_TODAY, "");
                        }
                        setState(cell, STATE_CHECKIN, "");

                        // Sizes the hidden cancel button to a square a third of the cell's height.
                        // Its left margin is the cell's right edge minus a fifth of its width, and
                        // its top margin is the week row's top minus a fifth of the cell's height.
                        // For example, a 154-pixel cell with right edge 462 in a row at top 800
                        // gives a size of 51 and a position of (432, 770).
                        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(cell.getHeight() / 3, cell.getHeight() / 3, Gravity.LEFT | Gravity.TOP);
                        fl.setMargins(cell.getRight() - cell.getWidth() / 5, ((View) cell.getParent()).getTop() - cell.getHeight() / 5, 0, 0);
                        btnCheckInCancel.setLayoutParams(fl);
                        // Adding the button is what marks check-in as chosen for hasView. It is
                        // hidden at once, so only its presence matters.
                        flCalendar.addView(btnCheckInCancel, fl);
                        btnCheckInCancel.setVisibility(View.GONE);

                        // If a check-out is still attached, a new check-in after it cancels that
                        // check-out and clears checkOutDate, so only the new check-in cell stays
                        // highlighted. Otherwise the range is re-highlighted and the nights popup
                        // is shown.
                        if (hasView(flCalendar, btnCheckOutCancel)) {
                            if (compareCalendar(newDate, datepickerParam.checkOutDate) == 1) {
                                for (int i = 1; i <= cellNum; i++) {
                                    LinearLayout llCell = (LinearLayout) flCalendar.findViewById(i);
                                    Calendar date = CalendarUtils.getCalendarInstance();
                                    date.setTimeInMillis((Long) llCell.getTag());
                                    if (datepickerParam.checkOutDate != null && compareCalendar(date, datepickerParam.checkOutDate) == 0) {
                                        performCheckOutCancel(llCell);
                                        isFirstClick = false;
                                        datepickerParam.checkOutDate = null;
                                        llCell.setSelected(false);
                                    }
                                    if (datepickerParam.checkInDate != null
                                            && compareCalendar(date, datepickerParam.checkInDate) == 0) {
                                        llCell.setSelected(true);
                                    }
                                }
                            } else {
                                for (int i = 1; i <= cellNum; i++) {
                                    LinearLayout llCell = (LinearLayout) flCalendar.findViewById(i);
                                    Calendar date = CalendarUtils.getCalendarInstance();
                                    date.setTimeInMillis((Long) llCell.getTag());
                                    // Java precedence groups this as (range test) || tapped cell,
                                    // so the tapped cell is always selected, even when
                                    // checkOutDate is null.
                                    if (datepickerParam.checkOutDate != null
                                            && compareCalendar(date, datepickerParam.checkInDate) != -1
                                            && compareCalendar(date, datepickerParam.checkOutDate) != 1
                                            || v.getId() == llCell.getId()) {
                                        llCell.setSelected(true);
                                        if (compareCalendar(date, datepickerParam.checkOutDate) == 0) {
                                            setState(llCell, STATE_CHECKOUT, "");
                                        }
                                    } else {
                                        llCell.setSelected(false);
                                    }
                                }
                                // The nights count comes from DateTimeUtils and is shown at the
                                // remembered check-out cell, so checkOutView must already hold a
                                // cell here.
                                int intervalDays = DateTimeUtils.getIntervalDays(datepickerParam.checkInDate, datepickerParam.checkOutDate);
                                showPopWindow(intervalDays, checkOutView);
                            }

                        } else {
                            // With no check-out chosen, only the new check-in cell stays selected.
                            // Every other numbered cell is deselected and restored to its stored
                            // look, including the late-night marker.
                            cell.setSelected(true);
                            for (int i = 1; i <= cellNum; i++) {
                                LinearLayout llCell = (LinearLayout) flCalendar
                                        .findViewById(i);
                                Calendar date = CalendarUtils
                                        .getCalendarInstance();
                                date.setTimeInMillis((Long) llCell.getTag());
                                if (compareCalendar(date,
                                        datepickerParam.checkInDate) == 0) {

                                } else {
                                    llCell.setSelected(false);
                                    Object presentState = llCell.getTag(TAG_STATE);
                                    presentState = presentState == null ? STATE_NORMAL : presentState;

                                    setState(llCell, (Integer) presentState, "");
                                    if (llCell.getTag(TAG_LATENIGHT) != null && (Integer) llCell.getTag(TAG_LATENIGHT) == STATE_LATENIGHT) {
                                        setState(llCell, STATE_LATENIGHT, "");
                                    }
                                }
                                Iterator iter = holidays.entrySet().iterator();
                                while (iter.hasNext()) {
                                    Map.Entry entry = (Map.Entry) iter.next();
                                    Calendar key = (Calendar) entry.getKey();
                                    String val = (String) entry.getValue();
                                    int currentState = (Integer) llCell.getTag(TAG_STATE);
                                    if (compareCalendar(date, key) == 0) {
                                        if (currentState != STATE_VOID
                                                && currentState != STATE_DISABLED) {
                                        }

                                    }
                                }

                            }
                        }
                    }
                } else {
                    // 入住日期已选，改选入住日期
                    FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(cell.getHeight() / 3, cell.getHeight() / 3, Gravity.LEFT | Gravity.TOP);
                    // Moving an existing check-in: the button is removed before it is added again
                    // because addView throws when the child already has a parent. It then gets the
                    // new cell's position and stays hidden.
                    fl.setMargins(cell.getRight() - cell.getWidth() / 5, ((View) cell.getParent()).getTop() - cell.getHeight() / 5, 0, 0);
                    btnCheckInCancel.setLayoutParams(fl);
                    flCalendar.removeView(btnCheckInCancel);
                    flCalendar.addView(btnCheckInCancel, fl);
                    btnCheckInCancel.setVisibility(View.GONE);
                    datepickerParam.checkInDate = newDate;
                    setGeneralCheckInDate(datepickerParam.checkInDate);
                    // With a check-out attached, the popup is left as it is. Otherwise it is
                    // dismissed, since there is no range to describe.
                    if (hasView(flCalendar, btnCheckOutCancel)) {
                        DateTimeUtils.getIntervalDays(datepickerParam.checkInDate, datepickerParam.checkOutDate);
                    } else if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    isFirstClick = false;

                    // Same restore order as the first-pick branch: old check-in with its
                    // late-night marker, old check-out, today, then the new check-in label.
                    if (cellLastCheckin != null) {
                        Object presentState = cellLastCheckin.getTag(TAG_STATE);
                        presentState = presentState == null ? STATE_NORMAL : presentState;
                        setState(cellLastCheckin, (Integer) presentState, "");
                        if (cellLastCheckin.getTag(TAG_LATENIGHT) != null && (Integer) cellLastCheckin.getTag(TAG_LATENIGHT) == STATE_LATENIGHT) {
                            setState(cellLastCheckin, STATE_LATENIGHT, "");
                        }
                    }

                    if (cellLastCheckout != null) {
                        Object presentState = cellLastCheckout.getTag(TAG_STATE);
                        presentState = presentState == null ? STATE_NORMAL : presentState;
                        setState(cellLastCheckout, (Integer) presentState, "");
                    }

                    if (cellToday != null) {
                        setState(cellToday, STATE_TODAY, "");
                    }
                    setState(cell, STATE_CHECKIN, "");

                    // Only the new check-in cell keeps its highlight. Every other numbered cell
                    // loses it, including any days of a previous range.
                    for (int i = 1; i <= cellNum; i++) {
                        LinearLayout llCell = (LinearLayout) flCalendar.findViewById(i);
                        Calendar date = CalendarUtils.getCalendarInstance();
                        date.setTimeInMillis((Long) llCell.getTag());
                        if (compareCalendar(date, datepickerParam.checkInDate) == 0) {
                            llCell.setSelected(true);
                        } else {
                            llCell.setSelected(false);
                        }
                    }
                }
            } else {

                // 判定是否超过20天的问题，
                if (exceed20Days(datepickerParam.checkInDate, newDate)) {
                    // 第二次点击，点击日期超过20天
                    Utils.showInfo(this, "提示信息", getString(R.string.tip_exceed_20),
                            new DialogInterface.OnClickListener() {

                                // Called when the warning dialog's button is pressed. It logs
                                // "date_over20" and closes the dialog, so the event is recorded
                                // only on that press, not when the dialog appears.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DataCollectUtils.recordClickEvent("date_page", "date_over20");
                                    dialog.dismiss();
                                }
                            });

                    // Stays longer than 20 nights are refused. The tapped cell is reset and any
                    // check-out button is detached. isFirstClick stays false while check-in is
                    // attached, so the user can tap another check-out.
                    performCheckOutCancel(cell);
                    redrawHolidays();

                    // 第二次点击，点击日期未超过20天
                } else if (hasView(flCalendar, btnCheckOutCancel)
                        && compareCalendar(newDate, datepickerParam.checkOutDate) == 0) {
                    // A tap on the current check-out cancels it, and a tap on the current check-in
                    // cancels that instead. Both checks come after the 20-day check, so an
                    // over-long tap is never read as a cancel.
                    performCheckOutCancel(cell);
                } else if (hasView(flCalendar, btnCheckInCancel)
                        && compareCalendar(newDate, datepickerParam.checkInDate) == 0) {
                    performCheckInCancel(cell);
                } else {
                    // 既不是"取消"，且未超过20天
                    if (compareCalendar(newDate, datepickerParam.checkInDate) == -1) {
                        // 重新选择入住日期
                        if (cellLastCheckin != null) {
                            // A tap before the current check-in moves check-in there instead of
                            // setting check-out. The old cell is restored first, with its
                            // late-night marker.
                            Object presentState = cellLastCheckin.getTag(TAG_STATE);
                            presentState = presentState == null ? STATE_NORMAL : presentState;

                            setState(cellLastCheckin, (Integer) presentState, "");
                            if (cellLastCheckin.getTag(TAG_LATENIGHT) != null && (Integer) cellLastCheckin.getTag(TAG_LATENIGHT) == STATE_LATENIGHT) {
                                setState(cellLastCheckin, STATE_LATENIGHT, "");
                            }
                        }

                        // This removes the check-in button so the addView below cannot throw, and
                        // it sets isFirstClick to true. The next line sets it back to false so the
                        // following tap still picks check-out. A null cellLastCheckin skips the
                        // removal.
                        performCheckInCancel(cellLastCheckin);
                        isFirstClick = false;
                        setState(cell, STATE_CHECKIN, "");
                        datepickerParam.checkInDate = newDate;
                        cell.setSelected(true);
                        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(cell.getHeight() / 3, cell.getHeight() / 3, Gravity.LEFT | Gravity.TOP);
                        fl.setMargins(cell.getRight() - cell.getWidth() / 5, ((View) cell.getParent()).getTop() - cell.getHeight() / 5, 0, 0);
                        btnCheckInCancel.setLayoutParams(fl);
                        flCalendar.addView(btnCheckInCancel, fl);
                        btnCheckInCancel.setVisibility(View.GONE);
                    } else {
                        // Any other cell still labelled "离店" is restored using the stored look of
                        // cellLastCheckout before the new check-out label is painted. The scan
                        // starts at index 1 of cellList.
                        for (int i = 1; i < cellList.size(); i++) {
                            LinearLayout llCell = cellList.get(i);
                            TextView stateTxt = (TextView) llCell.getChildAt(1);
                            if (stateTxt.getText().toString().equals("离店")) {
                                Object presentState = cellLastCheckout.getTag(TAG_STATE);
                                presentState = presentState == null ? STATE_NORMAL : presentState;
                                setState(llCell, (Integer) presentState, "");

                            }

                        }
                        setState(cell, STATE_CHECKOUT, "");
                        datepickerParam.checkOutDate = newDate;
                        setGeneralCheckOutDate(datepickerParam.checkOutDate);

                        // The nights count is computed from both stored dates after checkOutDate
                        // is set, for the popup below.
                        final int intervalDays = DateTimeUtils.getIntervalDays(
                                datepickerParam.checkInDate,
                                datepickerParam.checkOutDate);

                        // After a check-out the next tap starts again at check-in.
                        isFirstClick = true;

                        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(cell.getHeight() / 3, cell.getHeight() / 3, Gravity.LEFT | Gravity.TOP);

                        fl.setMargins(cell.getRight() - cell.getWidth() / 5, ((View) cell.getParent()).getTop() - cell.getHeight() / 5, 0, 0);
                        btnCheckOutCancel.setLayoutParams(fl);
                        flCalendar.addView(btnCheckOutCancel, fl);
                        btnCheckOutCancel.setVisibility(View.GONE);
                        // Highlights every numbered cell from check-in to check-out, inclusive,
                        // plus the tapped cell. Cells outside the range lose their highlight.
                        for (int i = 1; i <= cellNum; i++) {
                            LinearLayout llCell = (LinearLayout) flCalendar
                                    .findViewById(i);
                            Calendar date = CalendarUtils
                                    .getCalendarInstance();
                            date.setTimeInMillis((Long) llCell.getTag());
                            if (datepickerParam.checkOutDate != null
                                    && compareCalendar(date,
                                    datepickerParam.checkInDate) != -1
                                    && compareCalendar(date,
                                    datepickerParam.checkOutDate) != 1
                                    || v.getId() == llCell.getId()) {
                                llCell.setSelected(true);
                            } else {
                                llCell.setSelected(false);
                            }

                        }
                        // The new check-out cell becomes the popup anchor. onBackPressed then runs
                        // at once, and if the dates pass it sets the result and schedules back()
                        // 800 ms later while the popup is on screen.
                        checkOutView = cell;
                        showPopWindow(intervalDays, checkOutView);
                        onBackPressed();
                    }
                    redrawHolidays();
                }
            }
        } else if (v.equals(btnCheckInCancel)) {
            // Finds the cell whose date matches the stored check-in by scanning ids 1..cellNum,
            // then cancels it. The check-out button branch below does the same for check-out.
            for (int i = 1; i <= cellNum; i++) {
                LinearLayout llCell = (LinearLayout) flCalendar.findViewById(i);
                Calendar date = CalendarUtils.getCalendarInstance();
                date.setTimeInMillis((Long) llCell.getTag());
                if (datepickerParam.checkInDate != null && compareCalendar(date, datepickerParam.checkInDate) == 0) {
                    performCheckInCancel(llCell);
                }
            }
        } else if (v.equals(btnCheckOutCancel)) {
            for (int i = 1; i <= cellNum; i++) {
                LinearLayout llCell = (LinearLayout) flCalendar.findViewById(i);
                Calendar date = CalendarUtils.getCalendarInstance();
                date.setTimeInMillis((Long) llCell.getTag());
                if (datepickerParam.checkOutDate != null
                        && compareCalendar(date, datepickerParam.checkOutDate) == 0) {
                    performCheckOutCancel(llCell);

                }
            }
        }
    }

    private void redrawHolidays() {
        for (int i = 1; i <= cellNum; i++) {
            LinearLayout llCell = (LinearLayout) flCalendar.findViewById(i);
            Calendar date = CalendarUtils.getCalendarInstance();
            date.setTimeInMillis((Long) llCell.getTag());
            Iterator iter = holidays.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Calendar key = (Calendar) entry.getKey();
                String val = (String) entry.getValue();
                int currentState = (Integer) llCell.getTag(TAG_STATE);
                if (compareCalendar(date, key) == 0) {
                    if (currentState != STATE_VOID && currentState != STATE_DISABLED) {
                    }

                }
            }
        }
    }

    // 判定入离日期是否超过20天
    private boolean exceed20Days(Calendar inDate, Calendar outDate) {

        // The limit is check-in plus 20 days, and only a check-out strictly after it counts as too
        // long. For example, a check-in on 1 June allows 21 June but refuses 22 June.
        // Calendar.after compares exact instants, so the time-of-day fields of both Calendars also
        // play a part.
        Calendar limitDate = (Calendar) inDate.clone();
        limitDate.add(Calendar.DATE, 20);
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        if (outDate.after(limitDate)) {
            return true;
        } else {
            return false;
        }
    }

    private void performCheckInCancel(LinearLayout cell) {
        // A null cell does nothing at all, not even dismissing the popup, which matters when the
        // check-out branch passes cellLastCheckin before any check-in was painted.
        if (cell != null) {
            // Only the detached button marks check-in as unchosen. datepickerParam.checkInDate
            // keeps its old value, and the next tap picks check-in again.
            isFirstClick = true;
            Object presentState = cell.getTag(TAG_STATE);
            presentState = presentState == null ? STATE_NORMAL : presentState;
            setState(cell, (Integer) presentState, "");
            if (cell.getTag(TAG_LATENIGHT) != null && (Integer) cell.getTag(TAG_LATENIGHT) == STATE_LATENIGHT) {
                setState(cell, STATE_LATENIGHT, "");
            }
            flCalendar.removeView(btnCheckInCancel);
            cell.setSelected(false);
            // If a check-out is still attached, it alone stays highlighted, and the days of the
            // former range lose their highlight.
            if (hasView(flCalendar, btnCheckOutCancel)) {
                for (int i = 1; i <= cellNum; i++) {
                    LinearLayout llCell = (LinearLayout) flCalendar.findViewById(i);
                    Calendar date = CalendarUtils.getCalendarInstance();
                    date.setTimeInMillis((Long) llCell.getTag());
                    if (datepickerParam.checkOutDate != null && compareCalendar(date, datepickerParam.checkOutDate) == 0) {
                        llCell.setSelected(true);
                    } else {
                        llCell.setSelected(false);
                    }

                }
            }
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    private void performCheckOutCancel(LinearLayout cell) {
        // The next tap picks check-out again while a check-in is attached, and check-in otherwise.
        // The popup is closed in both cases.
        if (hasView(flCalendar, btnCheckInCancel)) {
            isFirstClick = false;
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else {
            isFirstClick = true;
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        // The cell must be non-null. It is restored to its stored look without the late-night
        // marker. checkOutDate is not cleared here, so only the detached button marks check-out as
        // unchosen.
        Object presentState = cell.getTag(TAG_STATE);
        presentState = presentState == null ? STATE_NORMAL : presentState;
        setState(cell, (Integer) presentState, "");
        flCalendar.removeView(btnCheckOutCancel);
        cell.setSelected(false);
        // With a check-in still attached, only that cell stays highlighted.
        if (hasView(flCalendar, btnCheckInCancel)) {
            for (int i = 1; i <= cellNum; i++) {
                LinearLayout llCell = (LinearLayout) flCalendar.findViewById(i);
                Calendar date = CalendarUtils.getCalendarInstance();
                date.setTimeInMillis((Long) llCell.getTag());
                if (datepickerParam.checkInDate != null && compareCalendar(date, datepickerParam.checkInDate) == 0) {
                    llCell.setSelected(true);
                } else {
                    llCell.setSelected(false);
                }
            }
        }
    }

    /**
     * Scans only the direct children of parent and stops at the first one equal to child. An empty
     * parent or no match gives false. The selection code uses it as the "date chosen" test, since
     * the cancel buttons are added straight to flCalendar.
     */
    private boolean hasView(ViewGroup parent, View child) {
        boolean result = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).equals(child)) {
                result = true;
                break;
            }
            result = false;
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        // Handles the back key without calling super, so leaving goes through this result path or
        // an alert. datepickerParam must be non-null. If check-out is missing, it becomes check-in
        // plus one day: a 10 June check-in gives 11 June.
        if (datepickerParam.checkOutDate == null) {
            Calendar _checkInCalendar = (Calendar) datepickerParam.checkInDate.clone();
            _checkInCalendar.add(Calendar.DATE, 1);
            datepickerParam.checkOutDate = _checkInCalendar;
        } else if (!isFirstOpen) {
            Calendar endDate = (Calendar) datepickerParam.startDate.clone();
            endDate.add(Calendar.DATE, datepickerParam.dateRange);
            // A check-in on the last day of the range still gets a one-night stay, ending the next
            // day, and the result is returned at once. A check-in after that day shows an alert
            // and keeps the screen open.
            if (compareCalendar(datepickerParam.checkInDate, endDate) == 0) {
                Calendar _checkInCalendar = (Calendar) datepickerParam.checkInDate.clone();
                _checkInCalendar.add(Calendar.DATE, 1);
                datepickerParam.checkOutDate = _checkInCalendar;
                setResult(RESULT_OK, getIntent().putExtra("HotelDatepickerParam", datepickerParam));
                handler.sendEmptyMessageDelayed(DELAY_WHAT, DELAY_TIME);
                return;
            } else if (compareCalendar(datepickerParam.checkInDate, endDate) == 1) {
                showAlertDialog("温馨提示", getResources().getString(R.string.if_selected_last_hotel_date));
                return;
            } else if (!hasView(flCalendar, btnCheckInCancel)) {
                // Blocks leaving while no check-in is attached. The next branch does the same for
                // a missing check-out, each with its own alert text.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("您还没有选择入住日期，请选择入住日期之后确认");
                builder.setNegativeButton("确定", null);
                builder.create().show();
                return;
            } else if (!hasView(flCalendar, btnCheckOutCancel)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("您还没有选择离店日期，请选择离店日期之后确认");
                builder.setNegativeButton("确定", null);
                builder.create().show();

                return;
            }
        }

        // The result is the intent that opened this screen, with the param put back under the same
        // key. back() runs 800 ms later through DELAY_WHAT.
        setResult(RESULT_OK, getIntent().putExtra("HotelDatepickerParam", datepickerParam));
        handler.sendEmptyMessageDelayed(DELAY_WHAT, DELAY_TIME);
    }

    private LinearLayout generateOneWeek() {
        LinearLayout llWeek = new LinearLayout(this);
        // The 1-pixel top and bottom margins on each row let the container's background colour
        // show as thin lines between rows.
        LayoutParams lpWeek = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpWeek.setMargins(0, 1, 0, 1);
        llWeek.setLayoutParams(lpWeek);
        llWeek.setBackgroundColor(0xFFffffff);
        llWeek.setPadding(0, 0, 0, 0);

        // Cells are square at display width / 7 pixels, with weight 1 sharing out any rest. For
        // example, a 1080-pixel display gives 154-pixel cells.
        int width = wm.getDefaultDisplay().getWidth();

        for (int i = 0; i < 7; i++) {
            LinearLayout llCell = new LinearLayout(this);
            LayoutParams lpCell = new LayoutParams(width / 7, width / 7, 1f);
            llCell.setOrientation(LinearLayout.VERTICAL);
            llCell.setLayoutParams(lpCell);
            llCell.addStatesFromChildren();
            llCell.setGravity(Gravity.CENTER_HORIZONTAL);
            // Every cell, including ones later blanked or disabled, sends its clicks to this
            // activity's onClick.
            llCell.setOnClickListener(this);

            TextView txtDay = new TextView(this);
            // The date text (child 0) and the label (child 1) share one LayoutParams with height 0
            // and weight 1, so they split the cell's height equally. setState relies on these two
            // child indexes.
            LayoutParams lpDay = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, 0, 1f);
            txtDay.setLayoutParams(lpDay);

            txtDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            txtDay.setGravity(Gravity.CENTER);

            llCell.addView(txtDay, 0);

            TextView txtState = new TextView(this);
            txtState.setLayoutParams(lpDay);
            txtState.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            txtState.setGravity(Gravity.TOP);
            llCell.addView(txtState, 1);

            llWeek.addView(llCell, i);
            // Every cell is also kept in cellList, which onDestroy clears.
            cellList.add(llCell);
        }

        return llWeek;
    }

    private void showTopToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        // Places a short toast near the top, a quarter of the screen height down. For example, a
        // 1920-pixel-high screen gives an offset of 480.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, getResources().getDisplayMetrics().heightPixels / 4);
        toast.show();
    }

    private LinearLayout generateHolidayLine(Calendar c) {
        // Builds the lookup key "year-MM". MONTH is 0-based, so values 0 to 8 (January to
        // September) get a leading zero: MONTH 2 gives "03".
        String month = c.get(Calendar.MONTH) < 9 ? "0"
                + (c.get(Calendar.MONTH) + 1) : String.valueOf(c
                .get(Calendar.MONTH) + 1);
        List<String> holidayContents = null;

        if (holidaysOfMonth != null) {
            holidayContents = holidaysOfMonth.get(c.get(Calendar.YEAR) + "-"
                    + month);
        }

        LinearLayout holiday = new LinearLayout(this);
        LayoutParams lpHoliday = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        holiday.setLayoutParams(lpHoliday);
        holiday.setOrientation(LinearLayout.VERTICAL);

        holiday.setBackgroundColor(0xFFf5f5f5);
        LinearLayout llSubLine = null;
        if (holidayContents != null) {
            for (int i = 0; i < holidayContents.size(); i++) {
                // Lays entries out two per horizontal row. Each even index closes the previous row
                // and starts a new one. With three entries the rows are [first, second] and
                // [third], and weight 1 splits each row's width.
                if (i % 2 == 0) {
                    if (llSubLine != null) {
                        holiday.addView(llSubLine);
                    }

                    llSubLine = new LinearLayout(this);
                    LayoutParams lpSubLine = new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    llSubLine.setLayoutParams(lpSubLine);
                    llSubLine.setOrientation(LinearLayout.HORIZONTAL);

                    llSubLine.setBackgroundColor(0xFFf5f5f5);
                }

                TextView cell = new TextView(this);
                LayoutParams lpCell = new LayoutParams(0,
                        LayoutParams.WRAP_CONTENT, 1f);
                cell.setLayoutParams(lpCell);
                cell.setPadding(px(8), 0, 0, 0);

                cell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                cell.setGravity(Gravity.LEFT);
                cell.setTextColor(0xFF333333);

                cell.setText(holidayContents.get(i));
                llSubLine.addView(cell);
            }
        }

        // The last row is added after the loop. The padding differs with entries (4 dp top, 6 dp
        // bottom) and without them (14 dp bottom only).
        if (llSubLine != null) {
            holiday.addView(llSubLine);
            holiday.setPadding(0, px(4), 0, px(6));
        } else {
            holiday.setPadding(0, 0, 0, px(14));
        }

        return holiday;
    }

    private ColorStateList createTextSelector(int colorNormal, int colorSelected) {
        // The first matching state set wins. Pressed-and-enabled and selected-and-enabled both
        // take colorSelected, and any other enabled view takes colorNormal. A disabled view
        // matches none of the three sets.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed,
                                android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_selected,
                                android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_enabled}},
                new int[]{colorSelected, colorSelected, colorNormal});

        return colorStateList;
    }

    private StateListDrawable createBGSelector(int colorNormal,
                                               int colorSelected) {
        // Uses the same state order as the text selector. Pressed or selected enabled cells show
        // the drawable resource global_hotel_checkinout, and other enabled cells show a plain
        // ColorDrawable of colorNormal.
        StateListDrawable drawable = new StateListDrawable();
        ColorDrawable cdNormal = new ColorDrawable(colorNormal);
        drawable.addState(new int[]{android.R.attr.state_pressed,
                android.R.attr.state_enabled}, getResources().getDrawable(R.drawable.global_hotel_checkinout));
        drawable.addState(new int[]{android.R.attr.state_selected,
                android.R.attr.state_enabled}, getResources().getDrawable(R.drawable.global_hotel_checkinout));
        drawable.addState(new int[]{android.R.attr.state_enabled}, cdNormal);

        return drawable;
    }

    private int px(float dp) {
        // Converts dp to pixels with the display metrics and truncates. For example, 10 dp at
        // density 3.0 gives 30 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * 设置日历的年月
     */
    private void setCalendarHead(LinearLayout v, Calendar cal) {

        TextView txYear = (TextView) v.findViewById(R.id.tvYear);
        TextView txMonth = (TextView) v.findViewById(R.id.tvMonth);

        txYear.setText(Integer.toString(cal.get(Calendar.YEAR)));
        // MONTH is 0-based, so 1 is added and the month shows unpadded.
        txMonth.setText(Integer.toString(cal.get(Calendar.MONTH) + 1));
    }

    /**
     * Compares the dates (year, month, day) of two Calendar objects.
     *
     * @return -1, 0 or 1
     */
    private int compareCalendar(Calendar cal1, Calendar cal2) {
        // Starts at 1 and lowers the result only when cal1 is not later field by field. A smaller
        // year gives -1 whatever the month. The same year and month with days 5 and 9 give -1. The
        // same year with a later month stays 1. Time of day is ignored, and each field is read in
        // its own Calendar.
        int result = 1;
        if (cal1.get(Calendar.YEAR) <= cal2.get(Calendar.YEAR)) {
            if (cal1.get(Calendar.YEAR) < cal2.get(Calendar.YEAR)) {
                result = -1;
            } else if (cal1.get(Calendar.MONTH) <= cal2.get(Calendar.MONTH)) {
                if (cal1.get(Calendar.MONTH) < cal2.get(Calendar.MONTH)) {
                    result = -1;
                } else if (cal1.get(Calendar.DATE) <= cal2.get(Calendar.DATE)) {
                    if (cal1.get(Calendar.DATE) < cal2.get(Calendar.DATE)) {
                        result = -1;
                    } else {
                        result = 0;
                    }
                }
            }
        }

        return result;

    }

    @Override
    protected void onDestroy() {
        // Empties and drops the cell list and detaches the calendar views from the scroll view
        // before the base class teardown.
        cellList.clear();
        cellList = null;
        scrollView.removeAllViews();
        super.onDestroy();
    }

    public void showAlertDialog(String title, String msg) {
        // A single negative button labelled "确定" with a null listener, so a press only closes the
        // dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setNegativeButton("确定", null);
        alertDialog.create().show();
    }

}
