/*
 * One calendar cell: an optional Day (null for padding), a Status that starts as nothing, plus
 * display flags and holiday data that GlobalHotelDate writes onto it.
 */
package com.velralio.globalhotel.adapter;

public class GlobalHotelDateItem {
	/**
	 * 状态定义 :<p/>
	 * nothing ：不在时间范围段内
	 * <p/>
	 * cannotChoose : 在范围内，但是不能选择
	 * <p/>
	 * normal : 能选择的常规时间
	 * <p/>
	 * holiday : 能选择的周末或节假日
	 * <p>
	 * in : 入住时间
	 * <p>
	 * out : 离店时间
     */
	public static enum Status {
		nothing, cannotChoose, normal, holiday, in, out;
	}

	public static class Day {
		public int year;
		public int month;
		public int day;

		public Day(int year, int month, int day) {
			super();
			this.year = year;
			this.month = month;
			this.day = day;
		}

		/**
		 * The key sorts days in calendar order because month and day each stay below 100; month
		 * 12, day 31 adds 1231 to year×10000.
		 */
		public int getKey() {
			return year * 10000 + month * 100 + day;
		}

	}

	private String _holidayName;

	public String getHoliday() {
		return _holidayName == null ? "" : _holidayName;
	}

	public void setHoliday(String holiday) {
		this._holidayName = holiday;
	}

	private int holdayStatus;

	public int getHoldayStatus() {
		return holdayStatus;
	}

	public void setHoldayStatus(final int holdayStatus) {
		this.holdayStatus = holdayStatus;
	}

	private String holdayStatusDes;

	public String getHoldayStatusDes() {
		return holdayStatusDes;
	}

	public void setHoldayStatusDes(final String holdayStatusDes) {
		this.holdayStatusDes = holdayStatusDes;
	}

	private boolean _isToday = false;

	public boolean isToday() {
		return _isToday;
	}

	private boolean _isTom = false;

	public boolean isTom() {
		return _isTom;
	}

	private boolean _isTomTom = false;

	public boolean isTomTom() {
		return _isTomTom;
	}

	private boolean _isBetweenInOut = false;

	public boolean IsBetweenInOut() {
		return _isBetweenInOut;
	}

	public Day day;

	public GlobalHotelDateItem() {
	}

	public void setIsBetweenInOut(boolean b) {
		this._isBetweenInOut = b;
	}

	public void setIsToday(boolean b) {
		this._isToday = b;
	}

	public void setIsTom(boolean b) {
		this._isTom = b;
	}

	public void setIsTomTom(boolean b) {
		this._isTomTom = b;
	}

	public GlobalHotelDateItem(int year, int month, int day) {
		this.day = new Day(year, month, day);
	}

	private boolean _isPop = false;

	public void setIsPop(boolean b) {
		_isPop = b;
	}

	public boolean isPop() {
		return _isPop;
	}

	public String getDayStr() {
		return this.day == null ? "" : this.day.day + "";
	}

	/**
	 * New cells count as padding until setStatus; only the three-argument constructor gives a Day.
	 */
	private Status status = Status.nothing;

	public void setStatus(Status status) {
		this.status = status;
	}

	public Status getStatus() {
		return status;
	}

	/**
	 * 比较时间
	 *
	 * @return 1:大于day，0：等于day，-1:小于day
     */
	public int compare(Day day) {
		// Uses this.day directly, so a padding cell with no Day throws NullPointerException;
		// callers skip nothing cells first.
		int _s = this.day.year * 10000 + this.day.month * 100 + this.day.day;
		int _e = day.year * 10000 + day.month * 100 + day.day;
		return _s > _e ? 1 : _s == _e ? 0 : -1;

	}

	public Day getDay() {
		// Padding cells return a new placeholder Day on each call instead of null, so getKey can
		// always be called.
		return this.day == null ? new Day(1987, 6, 6) : day;
	}

}
