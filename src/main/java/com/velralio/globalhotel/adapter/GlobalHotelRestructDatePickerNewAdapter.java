/*
 * Backs a scrolling calendar whose rows are either a month title or a week of seven day cells, and
 * turns taps on those cells into a check-in and check-out pair. A GlobalHotelDate built in the
 * constructor owns the rows and the chosen range. getView hands each row's LineStatus to a
 * ViewHolderLine, which draws every cell from its item's status. The cell click handlers keep
 * their own _in and _out days, push each change back into GlobalHotelDate, then call
 * notifyDataSetChanged so all visible rows redraw from the new statuses. Once both ends are picked
 * the subclass receives onChoose and the adapter locks, ignoring any later tap.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.Utils;

import java.util.Calendar;

/**
 * Subclasses must implement onChoose, the only abstract member; row layout, status drawing and the
 * tap sequence are all handled here.
 */
public abstract class GlobalHotelRestructDatePickerNewAdapter extends BaseAdapter {
    /**
     * Set to true right after a full range is passed to onChoose, and while true every cell tap is
     * ignored; no code in this class sets it back to false.
     */
    private boolean _isLock = false;
    private GlobalHotelDate _globalHotelDate;
    /**
     * Tap state for the click handlers: both null means nothing picked yet, only _in set means a
     * check-out is awaited, both set means a range was completed. These are separate from dates
     * given through setData.
     */
    private GlobalHotelDateItem.Day _in, _out;
    private Context _context;


    /**
     * The start day is set on the model before any getCount call, so the first layout pass already
     * sees the rows; the context is kept for resource lookups, analytics events and the limit
     * dialog.
     */
    public GlobalHotelRestructDatePickerNewAdapter(Context context, int dateRange, Calendar start) {
        _globalHotelDate = new GlobalHotelDate(context, dateRange);
        _globalHotelDate.setStartDay(start);
        _context = context;
    }


    public boolean isLock() {
        return _isLock;
    }


    /**
     * Updates only the model: _in, _out and _isLock keep their values, so the next tap follows the
     * tap state as it was, not these dates. It also does not call notifyDataSetChanged, so rows
     * already on screen keep their old look until the list redraws.
     */
    public void setData(Calendar in, Calendar out) {
        _globalHotelDate.setCheckInAndLeave(in, out);
    }

    /**
     * Called from a cell click after the model holds the new range and notifyDataSetChanged has
     * run; in and out carry the tapped dates with the current time of day, and the adapter locks
     * once this returns.
     */
    public abstract void onChoose(Calendar in, Calendar out);


    /**
     * Row to show first, three rows before the check-in row, clamped at zero. For example a
     * check-in on row 7 gives 4, and one on row 2 gives 0; if the index minus three exceeds
     * getCount the index is returned unchanged.
     */
    public int getInitIndex() {
        int chooseIndex = _globalHotelDate.getChooseInIndex();
        if (chooseIndex - 3 < 0) {
            chooseIndex = 0;
        } else if (chooseIndex - 3 >= 0 && chooseIndex - 3 <= _globalHotelDate.getCount()) {
            chooseIndex = chooseIndex - 3;
        }
        return chooseIndex;
    }

    /**
     * Counts title rows and week rows alike, one entry each.
     */
    @Override
    public int getCount() {
        return _globalHotelDate.getCount();
    }

    @Override
    public Object getItem(int position) {
        return _globalHotelDate.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Whole days from s to e, negative when e is earlier.
     */
    private int getDayCount(GlobalHotelDateItem.Day s, GlobalHotelDateItem.Day e) {
        // These locals shadow the fields of the same names, so the fields are not touched. _out is
        // cloned from _in so both share the same time of day and only the date fields differ.
        Calendar _in = Calendar.getInstance();
        Calendar _out = (Calendar) _in.clone();
        _in.set(Calendar.YEAR, s.year);
        // The code treats Day.month as 1-based while Calendar.MONTH is 0-based, hence the minus
        // one on both dates.
        _in.set(Calendar.MONTH, s.month - 1);
        _in.set(Calendar.DAY_OF_MONTH, s.day);
        _out.set(Calendar.YEAR, e.year);
        _out.set(Calendar.MONTH, e.month - 1);
        _out.set(Calendar.DAY_OF_MONTH, e.day);
        // The millisecond gap is divided by 86,400,000 and rounded rather than truncated, so a day
        // shortened to 23 hours by a daylight saving change still counts as 1 (0.958 rounds up).
        // Example: s on the 2nd and e on the 5th of the same month give 3.
        return (int) Math.round((_out.getTimeInMillis() - _in.getTimeInMillis()) / (1000.0 * 60 * 60 * 24));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Standard view reuse: a new view is inflated and tagged with its holder only when the
        // list has none to recycle.
        if (convertView == null) {
            // Inflating with a null root means layout params declared on the item's root element
            // are not applied against the parent.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_hotel_restruct_date_picker_new_item2, null);
            ViewHolderLine viewHolderLine = new ViewHolderLine(convertView);
            viewHolderLine.setData(position, _globalHotelDate.getItem(position).getLineStatus());
            convertView.setTag(viewHolderLine);
        } else {
            ViewHolderLine viewHolderLine = (ViewHolderLine) convertView.getTag();
            // setData runs in both branches because a recycled view still shows the row it last
            // displayed.
            viewHolderLine.setData(position, _globalHotelDate.getItem(position).getLineStatus());
        }
        return convertView;
    }

    /**
     * Caches one row's views. Each array holds seven entries, one per column, and the row's line
     * list is read with the same index, so item i is drawn into column i.
     */
    class ViewHolderLine {
        /**
         * Bound to the views with ids work1 to work7; it shows an item's holiday status text.
         */
        public TextView[] swap = new TextView[7];
        public RelativeLayout[] d = new RelativeLayout[7];
        public RelativeLayout[] bgl = new RelativeLayout[7];
        public RelativeLayout[] bgr = new RelativeLayout[7];
        public ImageView[] circle = new ImageView[7];
        public TextView[] ruzhuday = new TextView[7];
        public TextView[] ruzhu = new TextView[7];
        public TextView[] day = new TextView[7];
        public TextView[] hname = new TextView[7];
        public TextView month;
        public View month_split;
        public LinearLayout line;

        /**
         * Looks up a view id by its resource name at runtime; getIdentifier returns 0 when no id
         * of that name exists.
         */
        private int getResource(String idName) {
            return _context.getResources().getIdentifier(idName, "id", _context.getPackageName());
        }

        /**
         * Id suffix n fills array index n-1 in every group, so column order in the layout matches
         * item order in the row.
         */
        public ViewHolderLine(View convertView) {
            this.d[0] = (RelativeLayout) convertView.findViewById(R.id.d1);
            this.d[1] = (RelativeLayout) convertView.findViewById(R.id.d2);
            this.d[2] = (RelativeLayout) convertView.findViewById(R.id.d3);
            this.d[3] = (RelativeLayout) convertView.findViewById(R.id.d4);
            this.d[4] = (RelativeLayout) convertView.findViewById(R.id.d5);
            this.d[5] = (RelativeLayout) convertView.findViewById(R.id.d6);
            this.d[6] = (RelativeLayout) convertView.findViewById(R.id.d7);

            this.bgl[0] = (RelativeLayout) convertView.findViewById(R.id.bgl1);
            this.bgl[1] = (RelativeLayout) convertView.findViewById(R.id.bgl2);
            this.bgl[2] = (RelativeLayout) convertView.findViewById(R.id.bgl3);
            this.bgl[3] = (RelativeLayout) convertView.findViewById(R.id.bgl4);
            this.bgl[4] = (RelativeLayout) convertView.findViewById(R.id.bgl5);
            this.bgl[5] = (RelativeLayout) convertView.findViewById(R.id.bgl6);
            this.bgl[6] = (RelativeLayout) convertView.findViewById(R.id.bgl7);


            this.bgr[0] = (RelativeLayout) convertView.findViewById(R.id.bgr1);
            this.bgr[1] = (RelativeLayout) convertView.findViewById(R.id.bgr2);
            this.bgr[2] = (RelativeLayout) convertView.findViewById(R.id.bgr3);
            this.bgr[3] = (RelativeLayout) convertView.findViewById(R.id.bgr4);
            this.bgr[4] = (RelativeLayout) convertView.findViewById(R.id.bgr5);
            this.bgr[5] = (RelativeLayout) convertView.findViewById(R.id.bgr6);
            this.bgr[6] = (RelativeLayout) convertView.findViewById(R.id.bgr7);

            this.circle[0] = (ImageView) convertView.findViewById(R.id.circle1);
            this.circle[1] = (ImageView) convertView.findViewById(R.id.circle2);
            this.circle[2] = (ImageView) convertView.findViewById(R.id.circle3);
            this.circle[3] = (ImageView) convertView.findViewById(R.id.circle4);
            this.circle[4] = (ImageView) convertView.findViewById(R.id.circle5);
            this.circle[5] = (ImageView) convertView.findViewById(R.id.circle6);
            this.circle[6] = (ImageView) convertView.findViewById(R.id.circle7);

            this.ruzhuday[0] = (TextView) convertView.findViewById(R.id.ruzhuday1);
            this.ruzhuday[1] = (TextView) convertView.findViewById(R.id.ruzhuday2);
            this.ruzhuday[2] = (TextView) convertView.findViewById(R.id.ruzhuday3);
            this.ruzhuday[3] = (TextView) convertView.findViewById(R.id.ruzhuday4);
            this.ruzhuday[4] = (TextView) convertView.findViewById(R.id.ruzhuday5);
            this.ruzhuday[5] = (TextView) convertView.findViewById(R.id.ruzhuday6);
            this.ruzhuday[6] = (TextView) convertView.findViewById(R.id.ruzhuday7);

            this.ruzhu[0] = (TextView) convertView.findViewById(R.id.ruzhu1);
            this.ruzhu[1] = (TextView) convertView.findViewById(R.id.ruzhu2);
            this.ruzhu[2] = (TextView) convertView.findViewById(R.id.ruzhu3);
            this.ruzhu[3] = (TextView) convertView.findViewById(R.id.ruzhu4);
            this.ruzhu[4] = (TextView) convertView.findViewById(R.id.ruzhu5);
            this.ruzhu[5] = (TextView) convertView.findViewById(R.id.ruzhu6);
            this.ruzhu[6] = (TextView) convertView.findViewById(R.id.ruzhu7);

            this.day[0] = (TextView) convertView.findViewById(R.id.day1);
            this.day[1] = (TextView) convertView.findViewById(R.id.day2);
            this.day[2] = (TextView) convertView.findViewById(R.id.day3);
            this.day[3] = (TextView) convertView.findViewById(R.id.day4);
            this.day[4] = (TextView) convertView.findViewById(R.id.day5);
            this.day[5] = (TextView) convertView.findViewById(R.id.day6);
            this.day[6] = (TextView) convertView.findViewById(R.id.day7);

            this.hname[0] = (TextView) convertView.findViewById(R.id.hname1);
            this.hname[1] = (TextView) convertView.findViewById(R.id.hname2);
            this.hname[2] = (TextView) convertView.findViewById(R.id.hname3);
            this.hname[3] = (TextView) convertView.findViewById(R.id.hname4);
            this.hname[4] = (TextView) convertView.findViewById(R.id.hname5);
            this.hname[5] = (TextView) convertView.findViewById(R.id.hname6);
            this.hname[6] = (TextView) convertView.findViewById(R.id.hname7);

            this.swap[0] = (TextView) convertView.findViewById(R.id.work1);
            this.swap[1] = (TextView) convertView.findViewById(R.id.work2);
            this.swap[2] = (TextView) convertView.findViewById(R.id.work3);
            this.swap[3] = (TextView) convertView.findViewById(R.id.work4);
            this.swap[4] = (TextView) convertView.findViewById(R.id.work5);
            this.swap[5] = (TextView) convertView.findViewById(R.id.work6);
            this.swap[6] = (TextView) convertView.findViewById(R.id.work7);

            this.month = (TextView) convertView.findViewById(R.id.month);
            this.month_split = convertView.findViewById(R.id.month_split);
            this.line = (LinearLayout) convertView.findViewById(R.id.line);
        }

        /**
         * Draws a title row showing the month text from the model.
         */
        public void setDataWithMonth(int position) {
            // The divider above a title is hidden for row 0 so the list does not open with a split
            // line.
            if (position > 0) {
                this.month_split.setVisibility(View.VISIBLE);
            } else {
                this.month_split.setVisibility(View.GONE);
            }
            this.month.setVisibility(View.VISIBLE);
            // The week strip stays hidden unless some item in this title row is marked pop.
            this.line.setVisibility(View.GONE);
            this.month.setText(_globalHotelDate.getItem(position).getMonthStr());
            GlobalHotelDateLine globalHotelDateLine = _globalHotelDate.getItem(position);
            for (int i = 0; i < globalHotelDateLine.getLine().size(); i++) {
                final GlobalHotelDateItem item = globalHotelDateLine.getLine().get(i);
                // For a pop item the strip is shown, but every cell's content is hidden and every
                // click handler removed, so it shows no dates and ignores taps.
                if (item.isPop()) {
                    this.line.setVisibility(View.VISIBLE);
                    for (int j = 0; j < 7; j++) {
                        this.bgl[j].setVisibility(View.INVISIBLE);
                        this.bgr[j].setVisibility(View.INVISIBLE);
                        this.circle[j].setVisibility(View.INVISIBLE);
                        this.ruzhuday[j].setVisibility(View.INVISIBLE);
                        this.ruzhu[j].setVisibility(View.INVISIBLE);
                        this.day[j].setVisibility(View.INVISIBLE);
                        this.hname[j].setVisibility(View.INVISIBLE);
                        this.d[j].setOnClickListener(null);
                    }
                    this.bgl[i].setVisibility(View.INVISIBLE);
                    this.bgr[i].setVisibility(View.INVISIBLE);
                    this.circle[i].setVisibility(View.INVISIBLE);
                    this.ruzhuday[i].setVisibility(View.INVISIBLE);
                    this.ruzhu[i].setVisibility(View.INVISIBLE);
                    this.day[i].setVisibility(View.INVISIBLE);
                    this.hname[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Draws a week row. Each status case sets the visibility of every sub-view it uses,
         * because a recycled holder keeps whatever the previous row left.
         */
        public void setDataWithLine(int position) {
            this.month_split.setVisibility(View.GONE);
            this.month.setVisibility(View.GONE);       //年月显示隐藏
            this.line.setVisibility(View.VISIBLE);
            GlobalHotelDateLine globalHotelDateLine = _globalHotelDate.getItem(position);
            for (int i = 0; i < globalHotelDateLine.getLine().size(); i++) {
                final GlobalHotelDateItem item = globalHotelDateLine.getLine().get(i);
                switch (item.getStatus()) {
                    // An empty cell, used for positions with no date; all content, including the
                    // swap tag, is hidden.
                    case nothing:
                        this.bgl[i].setVisibility(View.INVISIBLE);
                        this.bgr[i].setVisibility(View.INVISIBLE);
                        this.circle[i].setVisibility(View.INVISIBLE);
                        this.ruzhuday[i].setVisibility(View.INVISIBLE);
                        this.ruzhu[i].setVisibility(View.INVISIBLE);
                        this.day[i].setVisibility(View.INVISIBLE);
                        this.hname[i].setVisibility(View.INVISIBLE);
                        this.swap[i].setVisibility(View.INVISIBLE);
                        break;
                    // A selectable day shows its number in dark gray. The three label checks run
                    // one after another, so if more than one flag were true the last one to match
                    // decides the text.
                    case normal:
                        this.bgl[i].setVisibility(View.INVISIBLE);
                        this.bgr[i].setVisibility(View.INVISIBLE);
                        this.circle[i].setVisibility(View.INVISIBLE);
                        this.ruzhuday[i].setVisibility(View.INVISIBLE);
                        this.ruzhu[i].setVisibility(View.INVISIBLE);
                        this.day[i].setVisibility(View.VISIBLE);
                        this.hname[i].setVisibility(View.INVISIBLE);
                        this.day[i].setText(item.getDayStr());
                        this.day[i].setTextColor(Color.parseColor("#555555"));
                        this.swap[i].setVisibility(View.INVISIBLE);
                        if (item.isToday()) {
                            this.day[i].setText("今天");
                        }
                        if (item.isTom()) {
                            this.day[i].setText("明天");
                        }
                        if (item.isTomTom()) {
                            this.day[i].setText("后天");
                        }
                        // Days inside the chosen range show both half backgrounds so the band runs
                        // through the cell, and their text turns blue.
                        if (item.IsBetweenInOut()) {
                            this.bgl[i].setVisibility(View.VISIBLE);
                            this.bgr[i].setVisibility(View.VISIBLE);
                            this.hname[i].setTextColor(Color.parseColor("#4499ff"));
                            this.day[i].setTextColor(Color.parseColor("#4499ff"));
                        }
                        break;
                    // A day that cannot be picked shows its number in light gray; the listener
                    // code below also leaves it without a click handler.
                    case cannotChoose:
                        this.bgl[i].setVisibility(View.INVISIBLE);
                        this.bgr[i].setVisibility(View.INVISIBLE);
                        this.circle[i].setVisibility(View.INVISIBLE);
                        this.ruzhuday[i].setVisibility(View.INVISIBLE);
                        this.ruzhu[i].setVisibility(View.INVISIBLE);
                        this.day[i].setVisibility(View.VISIBLE);
                        this.hname[i].setVisibility(View.INVISIBLE);
                        this.day[i].setText(item.getDayStr());
                        this.day[i].setTextColor(Color.parseColor("#aaaaaa"));
                        this.swap[i].setVisibility(View.INVISIBLE);
                        break;
                    // Check-in cell: only the right half background may show, so any band starts
                    // at this cell, and it shows only while isShowBingGun is true. The circle uses
                    // the start drawable and the caption below the date shows a fixed check-in
                    // word.
                    case in:
                        this.bgl[i].setVisibility(View.INVISIBLE);
                        if (_globalHotelDate.isShowBingGun()) {
                            this.bgr[i].setVisibility(View.VISIBLE);
                        } else {
                            this.bgr[i].setVisibility(View.INVISIBLE);
                        }
                        this.circle[i].setVisibility(View.VISIBLE);
                        this.circle[i].setImageResource(R.drawable.bg_start_picker);
                        this.ruzhuday[i].setVisibility(View.VISIBLE);
                        this.ruzhu[i].setVisibility(View.VISIBLE);
                        this.day[i].setVisibility(View.INVISIBLE);
                        this.hname[i].setVisibility(View.INVISIBLE);
                        this.swap[i].setVisibility(View.INVISIBLE);
                        this.ruzhuday[i].setText(item.getDayStr());
                        this.ruzhu[i].setText("入住");
                        if (item.isToday()) {
                            this.ruzhuday[i].setText("今天");
                        }
                        if (item.isTom()) {
                            this.ruzhuday[i].setText("明天");
                        }
                        if (item.isTomTom()) {
                            this.ruzhuday[i].setText("后天");
                        }
                        break;
                    // Check-out cell mirrors the check-in cell: the left half background shows so
                    // the band ends here, with the end drawable and a fixed check-out caption.
                    case out:
                        this.bgl[i].setVisibility(View.VISIBLE);
                        this.bgr[i].setVisibility(View.INVISIBLE);
                        this.circle[i].setVisibility(View.VISIBLE);
                        this.circle[i].setImageResource(R.drawable.bg_end_picker);
                        this.ruzhuday[i].setVisibility(View.VISIBLE);
                        this.ruzhu[i].setVisibility(View.VISIBLE);
                        this.day[i].setVisibility(View.INVISIBLE);
                        this.hname[i].setVisibility(View.INVISIBLE);
                        this.swap[i].setVisibility(View.INVISIBLE);
                        this.ruzhuday[i].setText(item.getDayStr());
                        this.ruzhu[i].setText("离店");
                        if (item.isToday()) {
                            this.ruzhuday[i].setText("今天");
                        }
                        if (item.isTom()) {
                            this.ruzhuday[i].setText("明天");
                        }
                        if (item.isTomTom()) {
                            this.ruzhuday[i].setText("后天");
                        }
                        break;
                    // A holiday shows its number in red, plus its holiday name in red when the
                    // name is not empty.
                    case holiday:
                        this.bgl[i].setVisibility(View.INVISIBLE);
                        this.bgr[i].setVisibility(View.INVISIBLE);
                        this.circle[i].setVisibility(View.INVISIBLE);
                        this.ruzhuday[i].setVisibility(View.INVISIBLE);
                        this.ruzhu[i].setVisibility(View.INVISIBLE);
                        this.day[i].setVisibility(View.VISIBLE);
                        this.hname[i].setVisibility(View.INVISIBLE);
                        this.swap[i].setVisibility(View.INVISIBLE);
                        this.day[i].setText(item.getDayStr());
                        this.day[i].setTextColor(Color.parseColor("#ff5555"));
                        if (!item.getHoliday().equals("")) {
                            this.hname[i].setVisibility(View.VISIBLE);
                            this.hname[i].setText(item.getHoliday());
                            this.hname[i].setTextColor(Color.parseColor("#ff5555"));
                        }
                        // Status 1 shows the status text in red; status 2 shows it in gray and
                        // sets the number back to dark gray. Any other status keeps the swap view
                        // hidden as set above.
                        if (item.getHoldayStatus() == 1) {
                            this.swap[i].setVisibility(View.VISIBLE);
                            this.swap[i].setText(item.getHoldayStatusDes());
                            this.swap[i].setTextColor(Color.parseColor("#ff5555"));
                        } else if (item.getHoldayStatus() == 2) {
                            this.swap[i].setVisibility(View.VISIBLE);
                            this.swap[i].setText(item.getHoldayStatusDes());
                            this.swap[i].setTextColor(Color.parseColor("#888888"));
                            this.day[i].setTextColor(Color.parseColor("#555555"));
                        }
                        // Range colouring comes after the holiday colours so blue wins for
                        // holidays inside the chosen range.
                        if (item.IsBetweenInOut()) {
                            this.bgl[i].setVisibility(View.VISIBLE);
                            this.bgr[i].setVisibility(View.VISIBLE);
                            this.hname[i].setTextColor(Color.parseColor("#4499ff"));
                            this.day[i].setTextColor(Color.parseColor("#4499ff"));
                        }
                        // The fixed labels are applied last, replacing the number even on
                        // holidays.
                        if (item.isToday()) {
                            this.day[i].setText("今天");
                        }
                        if (item.isTom()) {
                            this.day[i].setText("明天");
                        }
                        if (item.isTomTom()) {
                            this.day[i].setText("后天");
                        }
                        break;
                }


                if (item.isPop()) {
                }

                // Cleared first because a recycled holder may still hold a listener from another
                // row; empty and unselectable cells keep none, so tapping them does nothing.
                d[i].setOnClickListener(null);
                if (!item.getStatus().equals(GlobalHotelDateItem.Status.nothing) && !item.getStatus().equals(GlobalHotelDateItem.Status.cannotChoose)) {
                    d[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // While locked the tap is dropped completely, analytics included.
                            if (!_isLock) {
                                // An analytics event is recorded only for cells flagged today,
                                // tomorrow or the day after, before any state change, so it also
                                // fires for taps later rejected by the day limit.
                                if (item.isToday()) {
                                    GlobalMVTTools.recordClickEvent(_context, "ihotelDatePage",  "date_today");
                                } else if (item.isTom()) {
                                    GlobalMVTTools.recordClickEvent(_context, "ihotelDatePage",  "date_tomorrow");
                                } else if (item.isTomTom()) {
                                    GlobalMVTTools.recordClickEvent(_context, "ihotelDatePage",  "date_daraftertmrw");
                                }
                                // First tap: the tapped day becomes check-in and the list redraws
                                // so every cell's status is recomputed.
                                if (_in == null && _out == null) {
                                    _in = item.getDay();
                                    // Calendar.getInstance keeps the current time of day; only
                                    // year, month and day are replaced.
                                    Calendar in = Calendar.getInstance();
                                    in.set(Calendar.YEAR, _in.year);
                                    in.set(Calendar.MONTH, _in.month - 1);
                                    in.set(Calendar.DAY_OF_MONTH, _in.day);
                                    _globalHotelDate.setCheckIn(in);
                                    notifyDataSetChanged();
                                } else if (_in != null && _out == null) {
                                    // Tapping the check-in day again clears the choice: init
                                    // resets the model and _in goes back to null.
                                    if (item.compare(_in) == 0) {
                                        _globalHotelDate.init();
                                        _in = null;
                                        notifyDataSetChanged();
                                    } else if (item.compare(_in) == -1) {
                                        _in = item.getDay();
                                        Calendar in = Calendar.getInstance();
                                        in.set(Calendar.YEAR, _in.year);
                                        in.set(Calendar.MONTH, _in.month - 1);
                                        in.set(Calendar.DAY_OF_MONTH, _in.day);
                                        _globalHotelDate.setCheckIn(in);
                                        notifyDataSetChanged();
                                    } else if (getDayCount(_in, item.getDay()) > 20) {
                                        // The dialog's button records an analytics event and
                                        // dismisses it; _in stays set, so the next tap continues
                                        // the same choice.
                                        Utils.showInfo(_context, "提示信息", _context.getString(R.string.tip_exceed_20), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                GlobalMVTTools.recordClickEvent(_context, "ihotelDatePage",  "date_over20");
                                                dialog.dismiss();
                                            }
                                        });
                                    } else {
                                        // Completes the range. Order matters: the model is updated
                                        // and the list redrawn before onChoose, and the lock is
                                        // set last, so onChoose runs on a fully drawn range.
                                        _out = item.getDay();
                                        Calendar in = Calendar.getInstance();
                                        in.set(Calendar.YEAR, _in.year);
                                        in.set(Calendar.MONTH, _in.month - 1);
                                        in.set(Calendar.DAY_OF_MONTH, _in.day);
                                        Calendar out = Calendar.getInstance();
                                        out.set(Calendar.YEAR, _out.year);
                                        out.set(Calendar.MONTH, _out.month - 1);
                                        out.set(Calendar.DAY_OF_MONTH, _out.day);
                                        _globalHotelDate.setCheckInAndLeave(in, out);
                                        notifyDataSetChanged();
                                        onChoose(in, out);
                                        _isLock = true;
                                    }
                                } else if (_in != null && _out != null) {
                                    _in = item.getDay();
                                    _out = null;
                                    Calendar in = Calendar.getInstance();
                                    in.set(Calendar.YEAR, _in.year);
                                    in.set(Calendar.MONTH, _in.month - 1);
                                    in.set(Calendar.DAY_OF_MONTH, _in.day);
                                    _globalHotelDate.setCheckIn(in);
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
            }
        }

        /**
         * Picks the drawing routine from the row's LineStatus; for a value other than title or
         * line nothing is drawn, so the view keeps its previous content.
         */
        public void setData(int position, GlobalHotelBaseDateLine.LineStatus lineStatus) {
            switch (lineStatus) {
                case title:
                    setDataWithMonth(position);
                    break;
                case line:
                    setDataWithLine(position);
                    break;
            }
        }
    }


}
