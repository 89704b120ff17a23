/*
 * Builds a booking calendar as a flat list of rows: for each month from the start month through
 * the month of today plus dateRange, one title row followed by week rows of seven cells, Sunday
 * first. Each cell starts as weekday or weekend status, then is overridden by a built-in holiday
 * table and by swap days loaded from a cached JSON file into static maps shared by all instances.
 * Days outside the range then become unselectable, and today, tomorrow and the day after are
 * flagged. init, setStartDay, setCheckIn and setCheckInAndLeave each rebuild the whole list, so
 * selections are marked only after that rebuild.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.velralio.globalhotel.adapter.GlobalHotelBaseDateLine.LineStatus;
import com.velralio.globalhotel.adapter.GlobalHotelDateItem.Day;
import com.velralio.globalhotel.adapter.GlobalHotelDateItem.Status;
import com.velralio.globalhotel.entity.response.GetStatutoryHoliday.StatutoryHoliday;
import com.velralio.globalhotel.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历控件
 */
public class GlobalHotelDate {
    /**
     * Built-in entries keyed by Day.getKey; true forces holiday status, false forces normal
     * status, and a non-empty name is copied onto the cell.
     */
    private static Map<Integer, Holiday> _holiday = new HashMap<Integer, Holiday>();
    /**
     * Swap days from the cache file, with the same key scheme; addMonth applies them after
     * _holiday, so they win on a shared day.
     */
    private static Map<Integer, Holiday> _swapday = new HashMap<Integer, Holiday>();

    static {
        _holiday.put(new Day(2015, 9, 3).getKey(), new Holiday(true, "抗战胜利日"));
        _holiday.put(new Day(2015, 9, 4).getKey(), new Holiday(true));
        _holiday.put(new Day(2015, 9, 5).getKey(), new Holiday(true));
        _holiday.put(new Day(2015, 9, 6).getKey(), new Holiday(false));


        _holiday.put(new Day(2015, 9, 26).getKey(), new Holiday(true));
        _holiday.put(new Day(2015, 9, 27).getKey(), new Holiday(true, "中秋节"));
        _holiday.put(new Day(2015, 10, 1).getKey(), new Holiday(true, "国庆节"));
        _holiday.put(new Day(2015, 10, 2).getKey(), new Holiday(true));
        _holiday.put(new Day(2015, 10, 3).getKey(), new Holiday(true));
        _holiday.put(new Day(2015, 10, 4).getKey(), new Holiday(true));
        _holiday.put(new Day(2015, 10, 5).getKey(), new Holiday(true));
        _holiday.put(new Day(2015, 10, 6).getKey(), new Holiday(true));
        _holiday.put(new Day(2015, 10, 7).getKey(), new Holiday(true));
        _holiday.put(new Day(2015, 10, 10).getKey(), new Holiday(false));


        _holiday.put(new Day(2016, 1, 1).getKey(), new Holiday(true, "元旦"));
        _holiday.put(new Day(2016, 1, 2).getKey(), new Holiday(false));
        _holiday.put(new Day(2016, 1, 3).getKey(), new Holiday(false));
    }

    /**
     * The constructor does not build the grid, so init or one of the setters must run before
     * getCount or getItem return rows.
     */
    public GlobalHotelDate(Context mContext, int dateRange) {
        this.dateRange = dateRange;
        initSwapDay(mContext);
    }

    /**
     * 初始化节假日列表
     *
     * @param mContext
     */
    private static void initSwapDay(Context mContext) {
        // The map is filled only while it is still empty; if the file yields no entries, the next
        // instance tries again.
        if (_swapday.isEmpty()) {
            String holidayDesArray = Utils.restoreStringData(mContext
                    .getCacheDir() + "/" + "datepickerholidaydes");
            List<StatutoryHoliday> holidayArray = JSONArray
                    .parseArray(holidayDesArray, StatutoryHoliday.class);
            if (holidayArray != null && holidayArray.size() > 0) {
                for (StatutoryHoliday sh : holidayArray) {
                    // holidayWorkdayDate must hold year, month and day separated by hyphens; a
                    // non-numeric part makes Integer.parseInt throw out of the constructor, and
                    // entries added before it stay in the map.
                    String[] array = sh.holidayWorkdayDate.split("-");
                    _swapday.put(new Day(Integer.parseInt(array[0]), Integer
                                    .parseInt(array[1]), Integer.parseInt(array[2]))
                                    .getKey(),
                            new Holiday(true, sh.status, sh.statusDes));
                }
            }
        }
    }

    public void setCheckInAndLeave(Calendar checkIn, Calendar checkOut) {
        // The rebuild clears earlier in, out and between marks; when either argument is null the
        // method returns after it, leaving _isShowBingGun and _dayCount at their previous values.
        init();
        if (checkIn == null || checkOut == null) {
            return;
        }
        setInAndOut(
                new Day(checkIn.get(Calendar.YEAR), checkIn
                        .get(Calendar.MONTH) + 1, checkIn
                        .get(Calendar.DAY_OF_MONTH)),
                new Day(checkOut.get(Calendar.YEAR), checkOut
                        .get(Calendar.MONTH) + 1, checkOut
                        .get(Calendar.DAY_OF_MONTH)));
        _isShowBingGun = true;
        _dayCount = getDayCount(checkIn, checkOut);
        // Finds the first out cell and flags the cell in the same column one row up. Row 0 is
        // always a title row of nothing cells, so i - 1 never drops below 0. When the out cell is
        // in the first week of a month, the flagged cell is in that month's title row.
        for (int i = 0; i < list.size(); i++) {
            GlobalHotelDateLine line = list.get(i);
            for (int k = 0; k < 7; k++) {
                GlobalHotelDateItem item = line.getLine().get(k);
                if (item.getStatus().equals(GlobalHotelDateItem.Status.out)) {
                    list.get(i - 1).getLine().get(k).setIsPop(true);
                    return;
                }
            }
        }
    }

    /**
     * Its month starts the grid and its day is the earliest selectable day; null means now.
     */
    private Calendar startDay;

    public void setStartDay(Calendar startDay) {
        this.startDay = startDay;
        init();
    }

    /**
     * Set only by setCheckInAndLeave.
     */
    private int _dayCount;

    public int getDayCount() {
        return _dayCount;
    }

    /**
     * Copies only the date fields onto two calendars that share one time of day, so the time of
     * day cancels out. The result is rounded, so a span shifted by daylight saving still counts
     * whole days.
     */
    private int getDayCount(Calendar a, Calendar b) {
        Calendar aa = Calendar.getInstance();
        Calendar bb = (Calendar) aa.clone();
        aa.set(Calendar.YEAR, a.get(Calendar.YEAR));
        aa.set(Calendar.MONTH, a.get(Calendar.MONTH));
        aa.set(Calendar.DAY_OF_MONTH, a.get(Calendar.DAY_OF_MONTH));
        bb.set(Calendar.YEAR, b.get(Calendar.YEAR));
        bb.set(Calendar.MONTH, b.get(Calendar.MONTH));
        bb.set(Calendar.DAY_OF_MONTH, b.get(Calendar.DAY_OF_MONTH));
        // Example: three calendar days across a one-hour daylight saving jump span 71 hours; 71/24
        // ≈ 2.96, which rounds to 3. A check-out before check-in gives a negative count.
        return (int) Math.round((bb.getTimeInMillis() - aa.getTimeInMillis()) / (1000.0 * 3600 * 24));
    }

    public void init() {
        if (startDay == null)
            startDay = Calendar.getInstance();
        // The month loop advances a clone, so startDay itself is not moved.
        Calendar start = (Calendar) startDay.clone();
        Calendar today = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // The last selectable day counts from today, not from startDay.
        end.add(Calendar.DAY_OF_YEAR, dateRange);
        list.clear();
        // Only year and month are compared, so the end month is included whatever its day; a start
        // in March and an end in March of the next year give 13 months.
        for (Calendar i = (Calendar) start.clone(); isANotLargeThanB(i, end); i.add(Calendar.MONTH, 1)) {
            addMonth(i.get(Calendar.YEAR), i.get(Calendar.MONTH) + 1);
        }
        // This runs after all months are built, so weekend and holiday statuses outside the window
        // are replaced by cannotChoose.
        setStartAndEndData(new Day(start.get(Calendar.YEAR), start
                .get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH)), new Day(
                end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1,
                end.get(Calendar.DAY_OF_MONTH)));
        setToday(new Day(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)));
        Calendar tom = (Calendar) today.clone();
        tom.add(Calendar.DAY_OF_YEAR, 1);
        setTom(new Day(tom.get(Calendar.YEAR),
                tom.get(Calendar.MONTH) + 1, tom.get(Calendar.DAY_OF_MONTH)));
        Calendar tomtom = (Calendar) today.clone();
        tomtom.add(Calendar.DAY_OF_YEAR, 2);
        setTomTom(new Day(tomtom.get(Calendar.YEAR),
                tomtom.get(Calendar.MONTH) + 1, tomtom.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * True after setCheckInAndLeave marks a full stay; setCheckIn sets it back to false.
     */
    private boolean _isShowBingGun = false;

    public void setCheckIn(Calendar calIn) {
        // calIn is read without a null check; only the first non-padding cell equal to it becomes
        // in, even when that cell is cannotChoose.
        init();
        _isShowBingGun = false;
        Day day = new Day(calIn.get(Calendar.YEAR), calIn
                .get(Calendar.MONTH) + 1, calIn.get(Calendar.DAY_OF_MONTH));
        for (GlobalHotelDateLine line : list) {
            for (GlobalHotelDateItem item : line.getLine()) {
                if (item.getStatus().equals(Status.nothing))
                    continue;
                if (item.compare(day) == 0) {
                    item.setStatus(GlobalHotelDateItem.Status.in);
                    return;
                }
            }
        }
    }

    public boolean isShowBingGun() {
        return _isShowBingGun;
    }

    /**
     * list is never null here; getItem passes position straight to List.get, so it must be from 0
     * to getCount() - 1.
     */
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public GlobalHotelDateLine getItem(int position) {
        return list == null ? null : list.get(position);
    }

    /**
     * The day of month is ignored: the 30th against the 1st of the same month returns true.
     */
    public boolean isANotLargeThanB(Calendar a, Calendar b) {
        if (a.get(Calendar.YEAR) < b.get(Calendar.YEAR))
            return true;
        else if (a.get(Calendar.YEAR) == b.get(Calendar.YEAR)) {
            if (a.get(Calendar.MONTH) <= b.get(Calendar.MONTH))
                return true;
        }
        return false;
    }

    /**
     * Each month adds one title row, then its week rows, and every row holds seven cells.
     */
    private List<GlobalHotelDateLine> list = new ArrayList<GlobalHotelDateLine>();

    public void addMonth(int year, int month) {
        int totalDay = getTotalDayOfMonth(year, month);
        // ～月header
        GlobalHotelDateLine globalHotelDateLine = new GlobalHotelDateLine(
                LineStatus.title);
        globalHotelDateLine.setMonthStr(year + "年" + month + "月");
        // The title row also gets seven padding cells, so every row has the same width for column
        // lookups such as the one in setCheckInAndLeave.
        for (int k = 0; k < 7; k++) {
            GlobalHotelDateItem item = new GlobalHotelDateItem();
            item.setStatus(Status.nothing);
            globalHotelDateLine.addItem(item);
        }
        this.list.add(globalHotelDateLine);
        // 1日～日的LINE
        GlobalHotelDateLine dateLine = new GlobalHotelDateLine(LineStatus.line);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; a month starting on Wednesday (4)
        // gets three padding cells, so its 1st lands in the fourth column.
        int firstDay = getDayOfWeek(year, month, 1);
        for (int k = 1; k < firstDay; k++) {
            GlobalHotelDateItem item = new GlobalHotelDateItem();
            item.setStatus(Status.nothing);
            dateLine.addItem(item);
        }
        for (int i = 1; i <= totalDay; i++) {
            // A Sunday starts a new row only once the current one is full; when the 1st is a
            // Sunday, the row is still empty and is reused.
            if (getDayOfWeek(year, month, i) == Calendar.SUNDAY
                    && dateLine.getSize() == 7) {
                this.list.add(dateLine);
                dateLine = new GlobalHotelDateLine(LineStatus.line);
            }
            GlobalHotelDateItem item = new GlobalHotelDateItem(year, month, i);
            if (getDayOfWeek(year, month, i) == Calendar.SUNDAY
                    || getDayOfWeek(year, month, i) == Calendar.SATURDAY) {
                item.setStatus(Status.holiday);
            } else {
                item.setStatus(Status.normal);
            }
            // A cell in both tables ends with the swap-day status and the built-in name.
            Holiday hd = _holiday.get(item.getDay().getKey());
            if (hd != null) {
                if (hd.isHoliday)
                    item.setStatus(Status.holiday);
                else
                    item.setStatus(Status.normal);
                if (hd.name != null && hd.name.length() > 0)
                    item.setHoliday(hd.name);
            }

            Holiday sd = _swapday.get(item.getDay().getKey());
            if (sd != null) {
                if (sd.isHoliday)
                    item.setStatus(Status.holiday);
                else
                    item.setStatus(Status.normal);
                item.setHoldayStatus(sd.status);
                item.setHoldayStatusDes(sd.statusDes);
            }
            dateLine.addItem(item);
        }
        // Pads the last week with nothing cells up to seven; a month ending on Saturday gets none.
        for (int i = dateLine.getSize(); i < 7; i++) {
            GlobalHotelDateItem item = new GlobalHotelDateItem();
            item.setStatus(Status.nothing);
            dateLine.addItem(item);
        }
        this.list.add(dateLine);
    }

    /**
     * Days after today that stay selectable; the constructor always overwrites this default.
     */
    private int dateRange = 365;

    /**
     * Padding cells are skipped because compare needs a Day.
     */
    public void setStartAndEndData(Day startDay, Day endDay) {
        for (GlobalHotelDateLine line : list) {
            for (GlobalHotelDateItem item : line.getLine()) {
                if (item.getStatus().equals(Status.nothing))
                    continue;
                if (item.compare(startDay) == -1
                        || item.compare(endDay) == 1) {
                    item.setStatus(Status.cannotChoose);
                }
            }
        }
    }

    /**
     * In and out cells are skipped, so after a selection they get no today flag; setTom and
     * setTomTom follow the same rule.
     */
    public void setToday(Day today) {
        for (GlobalHotelDateLine line : list) {
            for (GlobalHotelDateItem item : line.getLine()) {
                if (item.getStatus().equals(GlobalHotelDateItem.Status.nothing)
                        || item.getStatus().equals(
                        GlobalHotelDateItem.Status.in)
                        || item.getStatus().equals(
                        GlobalHotelDateItem.Status.out))
                    continue;
                if (item.compare(today) == 0)
                    item.setIsToday(true);
            }
        }
    }

    /**
     * 获得到达时间在所属的行的index
     *
     * @return
     */
    public int getChooseInIndex() {
        // Also returns 0 when no cell is in, which is the index of the first title row.
        for (int i = 0; i < list.size(); i++) {
            GlobalHotelDateLine line = list.get(i);
            for (GlobalHotelDateItem item : line.getLine()) {
                if (item.getStatus().equals(GlobalHotelDateItem.Status.in))
                    return i;
            }
        }
        return 0;
    }

    public void setTom(Day tom) {
        for (GlobalHotelDateLine line : list) {
            for (GlobalHotelDateItem item : line.getLine()) {
                if (item.getStatus().equals(GlobalHotelDateItem.Status.nothing)
                        || item.getStatus().equals(
                        GlobalHotelDateItem.Status.in)
                        || item.getStatus().equals(
                        GlobalHotelDateItem.Status.out))
                    continue;
                if (item.compare(tom) == 0)
                    item.setIsTom(true);
            }
        }
    }

    public void setTomTom(Day tomtom) {
        for (GlobalHotelDateLine line : list) {
            for (GlobalHotelDateItem item : line.getLine()) {
                if (item.getStatus().equals(GlobalHotelDateItem.Status.nothing)
                        || item.getStatus().equals(
                        GlobalHotelDateItem.Status.in)
                        || item.getStatus().equals(
                        GlobalHotelDateItem.Status.out))
                    continue;
                if (item.compare(tomtom) == 0)
                    item.setIsTomTom(true);
            }
        }
    }

    /**
     * In is tested before out, so when both are the same day the cell becomes in and no cell is
     * out. Cells strictly between get the between flag but keep their status, cannotChoose
     * included.
     */
    public void setInAndOut(Day in, Day out) {
        for (GlobalHotelDateLine line : list) {
            for (GlobalHotelDateItem item : line.getLine()) {
                if (item.getStatus().equals(GlobalHotelDateItem.Status.nothing))
                    continue;
                if (item.compare(in) == 0) {
                    item.setStatus(GlobalHotelDateItem.Status.in);
                } else if (item.compare(out) == 0) {
                    item.setStatus(GlobalHotelDateItem.Status.out);
                } else if (item.compare(in) == 1 && item.compare(out) == -1) {
                    item.setIsBetweenInOut(true);
                }
            }
        }
    }

    private void testPrint(List<GlobalHotelDateLine> list) {
        for (GlobalHotelDateLine line : list) {
            switch (line.getLineStatus()) {
                case title:
                    System.out.println(line.getMonthStr());
                    break;
                case line:
                    line.testPrint();
                    break;
                default:
                    break;
            }
        }

    }

    private int getDayOfWeek(int year, int month, int day) {
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.YEAR, year);
        ca.set(Calendar.MONTH, month - 1);
        ca.set(Calendar.DAY_OF_MONTH, day);
        return ca.get(Calendar.DAY_OF_WEEK);
    }

    private int getTotalDayOfMonth(int year, int month) {
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.YEAR, year);
        ca.set(Calendar.MONTH, month - 1);
        // Day 1 must be set, or the current day of month is kept; day 31 with February would roll
        // into March and report 31.
        ca.set(Calendar.DAY_OF_MONTH, 1);
        int max = ca.getActualMaximum(Calendar.DAY_OF_MONTH);
        return max;
    }

    /**
     * The one- and two-argument constructors serve the built-in table and the three-argument one
     * serves swap days; fields left unset stay null or 0.
     */
    public static class Holiday {
        public boolean isHoliday;
        public String name;
        public int status;
        public String statusDes;

        public Holiday(boolean isHoliday, String name) {
            this.isHoliday = isHoliday;
            this.name = name;
        }

        public Holiday(boolean isHoliday) {
            this.isHoliday = isHoliday;
        }

        public Holiday(boolean isHoliday, int status, String statusDes) {
            this.isHoliday = isHoliday;
            this.status = status;
            this.statusDes = statusDes;
        }
    }
}
