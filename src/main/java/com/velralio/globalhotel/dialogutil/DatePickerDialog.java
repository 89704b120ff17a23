/*
 * Builds a bottom-anchored date picker entirely in code. Builder collects the listener, the
 * starting wheel indexes and an upper bound, then create() lays out a button bar above three
 * non-looping LoopView wheels. The month and day wheels are rebuilt from the wheels above them
 * each time the year or month wheel settles, so the day list always matches the real length of the
 * chosen month. Confirm turns the three selected indexes into a year, month and day for the
 * listener. Both buttons dismiss the dialog before calling back.
 */
package com.velralio.globalhotel.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A dialog at the bottom of the screen with year, month and day wheels and cancel / confirm.
 * The wheels offer years from 1 to the maximum year and no date after the maximum date.
 */
public class DatePickerDialog extends Dialog {

    public interface OnDateSelectedListener {
        /**
         * date is {year, month, day}, the month counted from 1.
         */
        void onDateSelected(int[] date);

        void onCancel();
    }

    /**
     * Private, so a dialog can only be made through Builder.create.
     */
    private DatePickerDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;

        private OnDateSelectedListener listener;

        /**
         * -1 means unset; create then starts on the maximum year, at index maxYear - 1.
         */
        private int selectYear = -1;

        private int selectMonth;

        private int selectDay;

        /**
         * The default bound is the current year, read when the Builder is constructed. Together
         * with 12 and 31 it makes the default bound the last day of that year, so no day of the
         * current year is cut off.
         */
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR);

        private int maxMonth = 12;

        private int maxDay = 31;

        /**
         * The wheels only exist after create() builds them. fillMonths and fillDays read them, so
         * neither may run before that.
         */
        private LoopView yearView;

        private LoopView monthView;

        private LoopView dayView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /** The index of the year first shown: the year minus one. */
        public Builder setSelectYear(int index) {
            selectYear = index;
            return this;
        }

        /** The index of the month first shown, from 0. */
        public Builder setSelectMonth(int index) {
            selectMonth = index;
            return this;
        }

        /** The index of the day first shown, from 0. */
        public Builder setSelectDay(int index) {
            selectDay = index;
            return this;
        }

        public Builder setMaxYear(int year) {
            maxYear = year;
            return this;
        }

        /** The last month of the maximum year, from 1. */
        public Builder setMaxMonth(int month) {
            maxMonth = month;
            return this;
        }

        /** The last day of the maximum month. */
        public Builder setMaxDay(int day) {
            maxDay = day;
            return this;
        }

        public DatePickerDialog create() {
            final DatePickerDialog dialog = new DatePickerDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            float density = context.getResources().getDisplayMetrics().density;

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            LinearLayout bar = new LinearLayout(context);
            TextView cancel = button("取消", density);
            TextView confirm = button("确定", density);
            View space = new View(context);
            bar.addView(cancel);
            // The zero-width spacer with weight 1 takes all free width, which pushes cancel to the
            // left edge and confirm to the right.
            bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
            bar.addView(confirm);
            root.addView(bar);

            LinearLayout wheels = new LinearLayout(context);
            yearView = wheel(wheels);
            monthView = wheel(wheels);
            dayView = wheel(wheels);
            root.addView(wheels);

            List<String> years = new ArrayList<String>();
            for (int y = 1; y <= maxYear; y++) {
                years.add(y + "年");
            }
            yearView.setArrayList(years);
            // The start index is clamped to the year list. For example, with maxYear 2024, a
            // selectYear of 3000 starts on index 2023, which is year 2024.
            yearView.setPosition(selectYear < 0 ? maxYear - 1 : Math.min(selectYear, maxYear - 1));
            // The order matters. Years must be set first, because both fill methods read the year
            // wheel. Months come before days, because fillDays reads the month wheel's selection.
            fillMonths(selectMonth);
            fillDays(selectDay);
            // A new year can change the month count, since only the maximum year is cut at
            // maxMonth. It can also change the day count, for February in leap years. So both
            // lists are rebuilt, and each keeps the previous index where it still fits.
            yearView.setListener(new LoopListener() {
                @Override
                public void onItemSelect(int item) {
                    fillMonths(monthView.getSelectedItem());
                    fillDays(dayView.getSelectedItem());
                }
            });
            // A month change affects only the day count. For example, moving from the 31st of
            // March to February 2023 rebuilds the list with 28 days and clamps index 30 to 27,
            // which is the 28th.
            monthView.setListener(new LoopListener() {
                @Override
                public void onItemSelect(int item) {
                    fillDays(dayView.getSelectedItem());
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        // Wheel indexes count from 0 and year index i stands for year i + 1, so
                        // each index is incremented. For example, indexes {2023, 1, 27} become
                        // {2024, 2, 28}.
                        listener.onDateSelected(new int[] { yearView.getSelectedItem() + 1,
                                monthView.getSelectedItem() + 1, dayView.getSelectedItem() + 1 });
                    }
                }
            });
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            // Bottom gravity, full width and wrap-content height make the dialog sit as a sheet
            // along the bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        private void fillMonths(int index) {
            // Only the maximum year is cut short. With maxYear 2024 and maxMonth 6, year 2024
            // lists months 1 to 6 and every other year lists 1 to 12.
            int last = yearView.getSelectedItem() + 1 == maxYear ? maxMonth : 12;
            List<String> months = new ArrayList<String>();
            for (int m = 1; m <= last; m++) {
                months.add(m + "月");
            }
            monthView.setArrayList(months);
            monthView.setPosition(Math.min(index, last - 1));
        }

        private void fillDays(int index) {
            int year = yearView.getSelectedItem() + 1;
            int month = monthView.getSelectedItem() + 1;
            Calendar c = Calendar.getInstance();
            // The calendar is cleared so that only year, month and day are set. getActualMaximum
            // then gives the month's length, for example 29 for February 2024.
            c.clear();
            c.set(year, month - 1, 1);
            int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            // The maxDay cap applies only in the exact maximum year and month. With a bound of
            // 2024-06-15, June 2024 gets 15 days but June 2023 still gets 30.
            if (year == maxYear && month == maxMonth) {
                last = Math.min(last, maxDay);
            }
            List<String> days = new ArrayList<String>();
            for (int d = 1; d <= last; d++) {
                days.add(d + "日");
            }
            dayView.setArrayList(days);
            // Keeps the previous day index if it still exists, otherwise selects the new last day.
            dayView.setPosition(Math.min(index, last - 1));
        }

        private LoopView wheel(LinearLayout parent) {
            LoopView view = new LoopView(context);
            // A non-looping wheel stops at its first and last entries instead of wrapping, for
            // example from December back to January.
            view.setNotLoop();
            parent.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return view;
        }

        private TextView button(String text, float density) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextSize(16);
            view.setTextColor(0xFF4499FF);
            // 14 dp of padding, converted to pixels with the screen density.
            int pad = (int) (14 * density);
            view.setPadding(pad, pad, pad, pad);
            return view;
        }
    }
}
