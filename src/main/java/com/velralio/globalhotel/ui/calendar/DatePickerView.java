/*
 * Shows a scrolling list of week rows and lets the user tap a check-in day and then a check-out
 * day within the range given to setRangePickerParams. buildWeeks turns that range into
 * WeekViewEntity rows, and WeekAdapter hands each row to a recycled WeekView that draws its seven
 * cells. Each WeekView reads the view's shared state on every draw: the range, the chosen days,
 * the marks and the two day tables. A tap goes through WeekView.onTouchEvent to onDayClick, which
 * updates the chosen days, tells the listener and redraws. setRangePickerParams must be called
 * before the list shows anything, because it builds the rows and attaches the adapter.
 */
package com.velralio.globalhotel.ui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.velralio.globalhotel.entity.response.GetStatutoryHoliday.StatutoryHoliday;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scrolling month calendar for picking a stay: one row per week, each month opening with its
 * title. Days between the start and end of the range can be tapped; the first tap picks the
 * check-in day, a later day then picks the check-out day. Holidays show their name, rest and
 * work days their mark.
 */
public class DatePickerView extends ListView {
	/**
	 * One entry per drawn row, months in order. A week that spans two months gets one row in each
	 * month, and each row shows only its own month's days.
	 */
	private final List<WeekViewEntity> weeks = new ArrayList<WeekViewEntity>();
	/**
	 * Holiday names keyed by the yyyymmdd key of their day; a name replaces the day number in its
	 * cell.
	 */
	private final Map<Integer, String> holidays = new HashMap<Integer, String>();
	/**
	 * Rest-day or work-day text keyed the same way, drawn small in the cell's top-right corner.
	 */
	private final Map<Integer, String> restWorkDays = new HashMap<Integer, String>();
	private final WeekAdapter adapter = new WeekAdapter();
	/**
	 * Pixels per dp, used to scale every size and text size in WeekView.
	 */
	private final float density;
	/**
	 * Tappable bounds and the chosen stay; a null end gives key 0, so no band is drawn between the
	 * start and end.
	 */
	private Calendar rangeStart, rangeEnd, selectStart, selectEnd;
	private String startMark = "", endMark = "";
	/**
	 * True when the next tap, if it falls after selectStart, completes the stay instead of
	 * starting a new one.
	 */
	private boolean awaitingEnd;
	private OnDatePickerListener listener;

	public DatePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		// With no divider the week rows sit flush, so the shaded band between the start and end
		// runs on without gaps.
		setDivider(null);
		// A transparent selector keeps the list from highlighting a whole row on touch; only cells
		// show the selection.
		setSelector(android.R.color.transparent);
	}

	/**
	 * pickerFromCheckout: the first tap picks the check-out day of the current stay.
	 */
	public void setRangePickerParams(boolean pickerFromCheckout, Calendar start, Calendar end,
			Calendar currentStart, Calendar currentEnd, String startMarkText, String endMarkText,
			OnDatePickerListener listener) {
		this.rangeStart = start;
		this.rangeEnd = end;
		this.selectStart = currentStart;
		this.selectEnd = currentEnd;
		this.startMark = startMarkText;
		this.endMark = endMarkText;
		this.listener = listener;
		// With pickerFromCheckout set, the first tap after the given start completes the stay with
		// the current check-in kept.
		this.awaitingEnd = pickerFromCheckout;
		// The rows must exist before the adapter is attached, so that its first count is the full
		// list.
		buildWeeks();
		setAdapter(adapter);
		if (selectStart != null) {
			// Walks back to the last row whose first drawn day is not after selectStart and whose
			// title month (key / 100, yyyymm) is not after its month. Example: if the start is
			// Tuesday the 31st and the month's last row begins Sunday the 29th, that row is
			// picked; the next month's first row also begins on the 29th, but its title month is
			// later.
			for (int i = weeks.size() - 1; i >= 0; i--) {
				if (key(weeks.get(i).startDrawCalendar) <= key(selectStart)
						&& key(weeks.get(i).monthTitleCalendar) / 100 <= key(selectStart) / 100) {
					setSelection(i);
					break;
				}
			}
		}
	}

	public void setHolidayList(List<HolidayEntity> list) {
		holidays.clear();
		if (list != null) {
			for (HolidayEntity h : list) {
				// Replaces the whole table; a later entry for the same day wins, and a date text
				// that yields no key is stored under 0, which matches no cell.
				holidays.put(key(h.date), h.holiday);
			}
		}
		// Redraws the rows on screen, since WeekView reads the maps at draw time.
		adapter.notifyDataSetChanged();
	}

	public void setRestWorkDayList(List<StatutoryHoliday> list) {
		restWorkDays.clear();
		if (list != null) {
			for (StatutoryHoliday h : list) {
				restWorkDays.put(key(h.holidayWorkdayDate), h.statusDes);
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void buildWeeks() {
		weeks.clear();
		// Starts from the first of rangeStart's month on a clone, so the caller's Calendar is left
		// untouched.
		Calendar month = day(rangeStart);
		month.set(Calendar.DAY_OF_MONTH, 1);
		// Months are added while their first day is not after rangeEnd, so the month holding
		// rangeEnd is the last one.
		while (key(month) <= key(rangeEnd)) {
			Calendar weekStart = (Calendar) month.clone();
			// Moves back to the Sunday on or before the 1st: a 1st on a Wednesday (DAY_OF_WEEK 4)
			// moves back 3 days.
			weekStart.add(Calendar.DAY_OF_MONTH, -(weekStart.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
			int lastDay = CalendarUtils.getDaysInMonth(month.get(Calendar.YEAR), month.get(Calendar.MONTH));
			Calendar monthEnd = (Calendar) month.clone();
			monthEnd.set(Calendar.DAY_OF_MONTH, lastDay);
			boolean first = true;
			// Rows run until a week would start after the month's last day. For a 30-day month
			// whose 1st is a Saturday, the rows start 6 days before the 1st and then on the 1st,
			// 8th, 15th, 22nd and 29th, which makes six rows.
			while (key(weekStart) <= key(monthEnd)) {
				WeekViewEntity e = new WeekViewEntity();
				e.startDrawCalendar = (Calendar) weekStart.clone();
				e.firstWeekOfMonth = first;
				e.monthTitle = first;
				e.monthTitleCalendar = (Calendar) month.clone();
				weekStart.add(Calendar.DAY_OF_MONTH, 7);
				// Checked after the 7-day step: the row is last when the next week would start
				// past the month end.
				e.lastWeekOfMonth = key(weekStart) > key(monthEnd);
				weeks.add(e);
				first = false;
			}
			month.add(Calendar.MONTH, 1);
		}
	}

	private static Calendar day(Calendar c) {
		Calendar d = (Calendar) c.clone();
		d.set(Calendar.HOUR_OF_DAY, 0);
		d.set(Calendar.MINUTE, 0);
		d.set(Calendar.SECOND, 0);
		d.set(Calendar.MILLISECOND, 0);
		return d;
	}

	/** yyyymmdd of a day. */
	private static int key(Calendar c) {
		// Compares as integers in date order (year, then month, then day); null gives 0, which
		// sorts before every real day.
		return c == null ? 0 : c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	/** yyyymmdd from the first eight digits of a date text such as 2026-12-17. */
	private static int key(String date) {
		// Keeps the digits only, so a "yyyy-MM-dd HH:mm" text becomes yyyyMMddHHmm, and its first
		// eight digits are the day key; the month and day must be written with two digits each.
		String digits = date == null ? "" : date.replaceAll("[^0-9]", "");
		return digits.length() < 8 ? 0 : Integer.parseInt(digits.substring(0, 8));
	}

	private void onDayClick(Calendar date) {
		// Days outside the range are ignored, although cells outside it are still drawn (in grey).
		if (key(date) < key(rangeStart) || key(date) > key(rangeEnd)) {
			return;
		}
		// Only a day strictly after the check-in completes the stay; tapping the same day or an
		// earlier one starts a new check-in.
		if (awaitingEnd && selectStart != null && key(date) > key(selectStart)) {
			// The listener gets a clone of the start, so it cannot move the stored start. A false
			// return leaves the end unset and awaitingEnd true, so the next later tap tries again.
			if (listener == null || listener.onDateRangePicked((Calendar) selectStart.clone(), date)) {
				selectEnd = date;
				awaitingEnd = false;
			}
		} else {
			// A new check-in always clears the end, so the band disappears until the next valid
			// tap.
			selectStart = date;
			selectEnd = null;
			awaitingEnd = true;
			if (listener != null) {
				listener.onDatePicked((Calendar) date.clone());
			}
		}
		// Redraws the visible rows so the new start, end and band show.
		adapter.notifyDataSetChanged();
	}

	private class WeekAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return weeks.size();
		}

		@Override
		public Object getItem(int position) {
			return weeks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row. Rows differ only in their entity, so setting it is enough.
			WeekView view = convertView instanceof WeekView ? (WeekView) convertView : new WeekView(getContext());
			view.setEntity(weeks.get(position));
			return view;
		}
	}

	/**
	 * One week row, with the month title above it when it opens a month.
	 */
	private class WeekView extends View {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private WeekViewEntity entity;
		private final int titleHeight = (int) (40 * density);
		private final int rowHeight = (int) (54 * density);

		WeekView(Context context) {
			super(context);
			paint.setTextAlign(Paint.Align.CENTER);
		}

		void setEntity(WeekViewEntity entity) {
			this.entity = entity;
			// A recycled row can switch between having a title and not, so its height must be
			// measured again as well as redrawn.
			requestLayout();
			invalidate();
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Takes the full offered width and a height of one cell row, plus the title strip when
			// the row opens its month.
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rowHeight + (entity.monthTitle ? titleHeight : 0));
		}

		private Calendar dayAt(int column) {
			Calendar c = (Calendar) entity.startDrawCalendar.clone();
			c.add(Calendar.DAY_OF_MONTH, column);
			// Days of another month give null, so they stay blank and cannot be tapped in this
			// row.
			return c.get(Calendar.MONTH) == entity.monthTitleCalendar.get(Calendar.MONTH) ? c : null;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Taps on the title strip are ignored.
				float top = entity.monthTitle ? titleHeight : 0;
				if (event.getY() >= top) {
					// The column is x times 7 over the width: at width 700, x = 350 gives column
					// 3. The min(6) keeps x equal to the width in the last column.
					Calendar c = dayAt(Math.min(6, (int) (event.getX() * 7 / getWidth())));
					if (c != null) {
						onDayClick(c);
					}
				}
			}
			// Consuming every event, ACTION_DOWN included, is what keeps ACTION_UP coming to this
			// view.
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float top = 0;
			float cellWidth = getWidth() / 7f;
			if (entity.monthTitle) {
				paint.setColor(Color.parseColor("#333333"));
				paint.setTextSize(16 * density);
				Calendar m = entity.monthTitleCalendar;
				// Draws the month title, the year followed by 年 and the month number followed by
				// 月, centred in the title strip.
				canvas.drawText(m.get(Calendar.YEAR) + "年" + (m.get(Calendar.MONTH) + 1) + "月", getWidth() / 2f,
						titleHeight / 2f + 6 * density, paint);
				top = titleHeight;
			}
			int today = key(Calendar.getInstance());
			// Both keys are 0 when unset, which turns off the band below and matches no cell.
			int start = key(selectStart), end = key(selectEnd);
			for (int i = 0; i < 7; i++) {
				Calendar c = dayAt(i);
				if (c == null) {
					continue;
				}
				int k = key(c);
				float cx = cellWidth * i + cellWidth / 2;
				boolean enabled = k >= key(rangeStart) && k <= key(rangeEnd);
				boolean isStart = k == start, isEnd = k == end;
				// The start and end cells get a solid fill; days strictly between them get the
				// light band, but only while both are set.
				if (isStart || isEnd) {
					paint.setColor(Color.parseColor("#4499ff"));
					canvas.drawRect(cellWidth * i, top, cellWidth * (i + 1), top + rowHeight, paint);
				} else if (start != 0 && end != 0 && k > start && k < end) {
					paint.setColor(Color.parseColor("#dcebff"));
					canvas.drawRect(cellWidth * i, top, cellWidth * (i + 1), top + rowHeight, paint);
				}
				String holiday = holidays.get(k);
				// Label precedence: a holiday name, then 今天 for today's date, then the day number.
				String text = holiday != null ? holiday : k == today ? "今天" : String.valueOf(c.get(Calendar.DAY_OF_MONTH));
				int weekday = c.get(Calendar.DAY_OF_WEEK);
				// Colour precedence: grey for days outside the range, white on the start and end
				// cells, orange for holidays, Saturdays and Sundays, and dark grey otherwise.
				int color = !enabled ? Color.parseColor("#cccccc")
						: isStart || isEnd ? Color.WHITE
						: holiday != null || weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY
								? Color.parseColor("#ff5f00") : Color.parseColor("#333333");
				paint.setColor(color);
				paint.setTextSize(15 * density);
				canvas.drawText(text, cx, top + rowHeight / 2f, paint);
				// When the start and end are the same day, startMark is shown.
				String mark = isStart ? startMark : isEnd ? endMark : null;
				if (mark != null) {
					paint.setTextSize(11 * density);
					canvas.drawText(mark, cx, top + rowHeight - 8 * density, paint);
				}
				String restWork = restWorkDays.get(k);
				if (restWork != null) {
					paint.setTextSize(10 * density);
					// The rest or work tag turns white on a filled cell so it stays readable.
					paint.setColor(isStart || isEnd ? Color.WHITE : Color.parseColor("#ff5f00"));
					canvas.drawText(restWork, cellWidth * (i + 1) - 8 * density, top + 14 * density, paint);
				}
			}
		}
	}

	/**
	 * onDatePicked reports a new check-in, and onDateRangePicked can veto the check-out through
	 * its return value.
	 */
	public interface OnDatePickerListener {
		/** The check-in day was picked; the check-out day is still open. */
		void onDatePicked(Calendar date);

		/** A whole stay was picked; false keeps the check-out day open. */
		boolean onDateRangePicked(Calendar start, Calendar end);
	}
}
