/*
 * Shows a slide-up calendar for choosing hotel check-in and check-out days and hands the chosen
 * pair back to the launching activity. onCreate decodes a HotelDatepickerParam from the intent,
 * fills in default dates, refreshes the header views and configures DatePickerView with a range of
 * a little over twelve months. DatePickerView callbacks rewrite the shared
 * checkinDate/checkoutDate fields and refresh the header again. Rest/work-day labels come from the
 * network or from a file cache valid for 72 hours, while holiday names come only from a cache
 * file. The views are bound in initContentView, so that must run before onCreate's setup calls
 * read them.
 */
package com.velralio.globalhotel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.dialogutil.DialogUtils;
import com.velralio.globalhotel.entity.HolidayDatesAndNames;
import com.velralio.globalhotel.entity.HotelDatepickerParam;
import com.velralio.globalhotel.entity.request.ReqHoliday;
import com.velralio.globalhotel.entity.response.GetStatutoryHoliday;
import com.velralio.globalhotel.entity.response.GetStatutoryHoliday.StatutoryHoliday;
import com.velralio.globalhotel.ui.calendar.CalendarUtils;
import com.velralio.globalhotel.ui.calendar.DatePickerView;
import com.velralio.globalhotel.ui.calendar.HolidayEntity;
import com.velralio.globalhotel.utils.DateTimeUtils;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 酒店日期选择类页面
 */
public class GlobalHotelRestructDatePickerPopActivity extends BaseNetActivity<IResponse<?>> implements
	DatePickerView.OnDatePickerListener
{

	/**
	 * Selected check-in day; stays set after a single tap while checkoutDate is cleared.
	 */
	private Calendar checkinDate;

	/**
	 * Selected check-out day; null while only the check-in day has been tapped, which hides the
	 * confirm button.
	 */
	private Calendar checkoutDate;

	/**
	 * First selectable day of the calendar; it is also the anchor for the holiday filtering window
	 * in handleHolidayList.
	 */
	private Calendar startDate;

	private TextView mTvCheckinDate;

	private TextView mTvCheckoutDate;

	private TextView mTvCheckinWeekday;

	private TextView mTvCheckoutWeekday;

	private TextView mTvTotalNight;

	private TextView mTvCheckinPickerHint;

	private TextView mTvCheckoutPickerHint;

	private Button mBtnSure;

	private DatePickerView mDatePickerView;

	private LinearLayout mLlCalendar;

	/**
	 * Months added to startDate to find the last selectable month; a start in month M ends the
	 * range on the last day of month M+12.
	 */
	public final static int RANGE_MONTH = 12;

	/**
	 * When 1 and no startDate is supplied, hours before 6 use the morning variant of the current
	 * date.
	 */
	private int isGAT = 0;

	/**
	 * share preference file name
	 */
	private final String SP_FILENAME = "homepage";

	/**
	 * share preference
	 */
	private SharedPreferences preferences;

	/**
	 * Forwarded unchanged to DatePickerView.setRangePickerParams.
	 */
	private boolean pickerFromCheckout;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 调用方带入的参数
		HotelDatepickerParam hotelDatePickerParam = null;
		// Any decoding failure logs the error and closes the page through the slide-out animation
		// instead of continuing without parameters.
		try
		{
			// The caller picks the encoding: with extra_indexfrom true the parameter is a Gson
			// JSON string, otherwise a Serializable; onClick replies in the same form.
			if (getIntent().getBooleanExtra("extra_indexfrom", false) == true)
			{
				String jsonParam = getIntent().getStringExtra("HotelDatepickerParam");
				if (!TextUtils.isEmpty(jsonParam))
				{
					Gson gson = new Gson();
					hotelDatePickerParam = gson.fromJson(jsonParam, HotelDatepickerParam.class);
				}
			} else
			{
				hotelDatePickerParam = (HotelDatepickerParam) getIntent().getSerializableExtra("HotelDatepickerParam");
			}
		} catch (Exception e)
		{
			LogWriter.logException("WHB", 0, e);
			back();
			return;
		}

		if (hotelDatePickerParam != null)
		{
			startDate = hotelDatePickerParam.startDate;
			isGAT = hotelDatePickerParam.isGAT;
		}
		// The before-6 rule applies only to isGAT 1; every other case without a supplied startDate
		// uses the plain current date.
		if (isGAT == 1 && startDate == null)
		{
			// 0~6点算前一天
			if (isMorningTime())
				startDate = DateTimeUtils.getCurrentDateTimeForMorning();
			else
				startDate = DateTimeUtils.getCurrentDateTime();
		} else
		{
			if (startDate == null)
				startDate = DateTimeUtils.getCurrentDateTime();
		}

		// With no parameter the defaults are today and tomorrow; a supplied parameter's dates are
		// used as given and may be null, which the setup methods render as blank text.
		if (hotelDatePickerParam != null)
		{
			checkinDate = hotelDatePickerParam.checkInDate;
			checkoutDate = hotelDatePickerParam.checkOutDate;
			pickerFromCheckout = hotelDatePickerParam.pickerFromCheckout;
		} else
		{
			checkinDate = DateTimeUtils.getCurrentDateTime();
			checkoutDate = DateTimeUtils.getDateAdd(DateTimeUtils.getCurrentDateTime(), 1);
		}

		if (hotelDatePickerParam != null)
		{
			isGAT = hotelDatePickerParam.isGAT;
		}

		// Header text, night count and button state are filled from the fields before the picker
		// is configured.
		setupCheckinDate();
		setupCheckoutDate();
		setupTotalNight();
		setupButton();
		initDatePickerView();
		// Both holiday loads finish asynchronously and push their lists into mDatePickerView
		// whenever they complete.
		getHolidayDes();
		handleHolidayList();
		setSupportScreenInfo(false, false, null, null);

		GlobalMVTTools.recordShowEvent(this, "ihotelDatePage");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * startDate is cloned so adding months does not move the field that handleHolidayList reads
	 * later; the range end becomes the last day of the month twelve months ahead.
	 */
	private void initDatePickerView()
	{
		// 起始日期
		Calendar startSelectCalendar = (Calendar) startDate.clone();
		// 结束日期
		Calendar endSelectCalendar = (Calendar) startDate.clone();
		// 加12个月
		endSelectCalendar.add(Calendar.MONTH, RANGE_MONTH);

		// 结束日期取该月最后一天
		endSelectCalendar.set(Calendar.DAY_OF_MONTH,
			CalendarUtils.getDaysInMonth(endSelectCalendar.get(Calendar.YEAR), endSelectCalendar.get(Calendar.MONTH)));
		// 入住日期
		Calendar currentSelectStartCalendar = (Calendar) checkinDate.clone();
		// 退房日期
		Calendar currentSelectEndCalendar = (Calendar) checkoutDate.clone();

		String startDateMarkText = "入住";
		String endDateMarkText = "退房";
		// betweenStartEndDay truncates the time of its arguments in place, so only these clones
		// are altered. If either incoming day falls outside the range, both reset to startDate and
		// the following day.
		if (!betweenStartEndDay(currentSelectStartCalendar, startSelectCalendar, endSelectCalendar)
			|| !betweenStartEndDay(currentSelectEndCalendar, startSelectCalendar, endSelectCalendar))
		{
			currentSelectStartCalendar = (Calendar) startSelectCalendar.clone();
			currentSelectEndCalendar = (Calendar) startSelectCalendar.clone();
			currentSelectEndCalendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		mDatePickerView.setRangePickerParams(pickerFromCheckout, startSelectCalendar, endSelectCalendar,
			currentSelectStartCalendar, currentSelectEndCalendar, startDateMarkText, endDateMarkText, this);

	}

	@Override
	protected void initContentView()
	{
		// Also opens the preferences file used by getHolidayDes, so that method depends on this
		// having run.
		setContentView(R.layout.hotel_new_date_picker);
		preferences = getSharedPreferences(SP_FILENAME, Context.MODE_PRIVATE);
		findViews();
		// Slides the calendar panel up from one full height below its position over 300 ms;
		// finishAnim plays the reverse movement.
		TranslateAnimation showAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
			TranslateAnimation.RELATIVE_TO_SELF, 0);
		showAnim.setDuration(300);
		mLlCalendar.setAnimation(showAnim);
	}

	private void findViews()
	{
		mTvCheckinDate = (TextView) findViewById(R.id.hotel_date_picker_checkin_date);
		mTvCheckoutDate = (TextView) findViewById(R.id.hotel_date_picker_checkout_date);
		mTvCheckinWeekday = (TextView) findViewById(R.id.hotel_date_picker_checkin_weekday);
		mTvCheckoutWeekday = (TextView) findViewById(R.id.hotel_date_picker_checkout_weekday);
		mTvTotalNight = (TextView) findViewById(R.id.hotel_date_picker_total_night);
		mTvCheckinPickerHint = (TextView) findViewById(R.id.hotel_date_picker_checkin_picker_hint);
		mTvCheckoutPickerHint = (TextView) findViewById(R.id.hotel_date_picker_checkout_picker_hint);
		mBtnSure = (Button) findViewById(R.id.hotel_date_picker_sure);
		mDatePickerView = (DatePickerView) findViewById(R.id.datepickerview);
		mLlCalendar = (LinearLayout) findViewById(R.id.hotel_date_picker_calendar);
		// All clickable regions route to onClick through this activity.
		mBtnSure.setOnClickListener(this);
		findViewById(R.id.hotel_date_picker_root).setOnClickListener(this);
		findViewById(R.id.hotel_date_picker_checkout_picker_hint).setOnClickListener(this);
		findViewById(R.id.hotel_date_picker_checkin_layout).setOnClickListener(this);
		findViewById(R.id.hotel_date_picker_checkout_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// The confirm button is visible only when both dates are non-null (see setupButton), so
		// the result always carries a complete pair.
		if (v.getId() == R.id.hotel_date_picker_sure)
		{
			HotelDatepickerParam getdata = new HotelDatepickerParam();
			getdata.checkInDate = checkinDate;
			getdata.checkOutDate = checkoutDate;
			if (getIntent().getBooleanExtra("extra_indexfrom", false) == true)
			{
				// The launching intent is reused as the result, its HotelDatepickerParam extra
				// overwritten with a JSON string to match the incoming encoding.
				setResult(RESULT_OK, getIntent().putExtra("HotelDatepickerParam", new Gson().toJson(getdata)));
			} else
			{
				setResult(RESULT_OK, getIntent().putExtra("HotelDatepickerParam", getdata));
			}
			finishAnim();
		} else if (v.getId() == R.id.hotel_date_picker_root)
		{
			// Tapping outside the panel closes without calling setResult, so the caller receives
			// Android's default cancelled result.
			finishAnim();
		} else if (v.getId() == R.id.hotel_date_picker_checkin_layout)
		{
		} else if (v.getId() == R.id.hotel_date_picker_checkout_layout)
		{
		} else if (v.getId() == R.id.hotel_date_picker_checkout_picker_hint)
		{
		}
	}

	private void setupCheckinDate()
	{
		// A null date clears both the date and weekday text; otherwise shows month and day plus
		// the weekday.
		if (checkinDate == null)
		{
			mTvCheckinDate.setText("");
			mTvCheckinWeekday.setText("");
		} else
		{
			String checkinDateStr = formatCalendar(checkinDate);
			mTvCheckinDate.setText(checkinDateStr);

			Calendar motorow = DateTimeUtils.getCurrentDateTime();
			motorow.add(Calendar.DAY_OF_MONTH, 1);

			String weekDayStr = DateTimeUtils.getWeekDayFromCalendar(checkinDate);
			mTvCheckinWeekday.setText(weekDayStr);
		}
	}

	private void setupCheckoutDate()
	{
		// Same display rules as setupCheckinDate, applied to the check-out fields.
		if (checkoutDate == null)
		{
			mTvCheckoutDate.setText("");
			mTvCheckoutWeekday.setText("");
		} else
		{
			String checkoutDateStr = formatCalendar(checkoutDate);
			mTvCheckoutDate.setText(checkoutDateStr);

			Calendar motorow = DateTimeUtils.getCurrentDateTime();
			motorow.add(Calendar.DAY_OF_MONTH, 1);

			String weekDayStr = DateTimeUtils.getWeekDayFromCalendar(checkoutDate);
			mTvCheckoutWeekday.setText(weekDayStr);
		}
	}

	private void setupTotalNight()
	{
		if (checkinDate == null || checkoutDate == null)
		{
			mTvTotalNight.setText("");
		} else
		{
			// The span covers only the digits. For "共 3 晚" the number starts at index 2 and spans
			// one character; for 12 nights it covers indices 2 to 4, enlarged to 17 dip.
			int interval = DateTimeUtils.getIntervalDays(checkinDate, checkoutDate);
			SpannableString ss = new SpannableString("共 " + interval + " 晚");
			ss.setSpan(new AbsoluteSizeSpan(17, true), 2, ("" + interval).length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTvTotalNight.setText(ss);
		}
	}

	private void setupButton()
	{
		// Three states: both dates set shows confirm; only check-in set prompts for check-out;
		// otherwise prompts for check-in.
		if (checkinDate != null && checkoutDate != null)
		{
			mTvCheckinPickerHint.setVisibility(View.GONE);
			mTvCheckoutPickerHint.setVisibility(View.GONE);
			mBtnSure.setVisibility(View.VISIBLE);
		} else if (checkinDate != null && checkoutDate == null)
		{
			mTvCheckinPickerHint.setVisibility(View.GONE);
			mTvCheckoutPickerHint.setVisibility(View.VISIBLE);
			mBtnSure.setVisibility(View.GONE);
		} else
		{
			mTvCheckinPickerHint.setVisibility(View.VISIBLE);
			mTvCheckoutPickerHint.setVisibility(View.GONE);
			mBtnSure.setVisibility(View.GONE);
		}
	}

	/**
	 * 0~6点算前一天 return true：0~6点，false：6~24点
	 */
	private boolean isMorningTime()
	{
		final int MORNING_START_TIME = 6;
		Calendar currentDate = com.velralio.globalhotel.utils.CalendarUtils.getCalendarInstance();
		// The value read is the hour of day, so hours 0 through 5 return true and 6 onward return
		// false.
		int minutes = currentDate.get(Calendar.HOUR_OF_DAY);
		if (minutes < MORNING_START_TIME)
		{
			return true;
		}
		return false;
	}

	public boolean isMoningCalendar(Calendar source)
	{
		boolean isMorning = false;
		// 0~6点算前一天
		int minutes = CalendarUtils.getCalendar().get(Calendar.HOUR_OF_DAY);
		// True only when the current hour is before 6 and source falls on yesterday's calendar
		// day; from 6 onward it is always false.
		if (minutes < 6)
		{
			Calendar yesTodayCalendar = CalendarUtils.getCalendar();
			yesTodayCalendar.add(Calendar.DATE, -1);
			isMorning = CalendarUtils.equalsCalendar(yesTodayCalendar, source);
		}
		return isMorning;
	}

	/**
	 * 获取节假日描述，缓存72小时内有效
	 */
	private void getHolidayDes()
	{
		boolean getHolidayDes = true;
		// A stored time of 0 means nothing was ever saved. The window 72*3600*1000 equals
		// 259,200,000 ms, which still fits in an int.
		if (preferences.getLong("holidayDesSaveTime", 0) != 0)
		{
			if (System.currentTimeMillis() - preferences.getLong("holidayDesSaveTime", 0) <= 72 * 3600 * 1000)
			{
				getHolidayDes = false;
			}
		}
		// A fresh request is answered in onTaskPost; inside the window the cached file is read
		// instead.
		if (getHolidayDes)
		{
			ReqHoliday request = new ReqHoliday();
			requestHttp(request, GlobalHotelApi.GetStatutoryHoliday, StringResponse.class);
		} else
		{
			handleRestWorkDayList();
		}
	}

	/**
	 * 解析holiday des数据
	 */
	private void handleHoliday(JSONObject jsonObject)
	{
		final GetStatutoryHoliday getStatutoryHoliday = JSON.parseObject(jsonObject.toString(),
			GetStatutoryHoliday.class);

		boolean isDataRight = true;
		// Every entry must have status 1 or 2 plus a non-empty statusDes and holidayWorkdayDate;
		// one bad entry rejects the whole list, so nothing is cached and the picker is not
		// updated.
		if (!getStatutoryHoliday.IsError && getStatutoryHoliday.statutoryHoliday != null
			&& getStatutoryHoliday.statutoryHoliday.size() > 0)
		{
			for (StatutoryHoliday workdayOrRestday : getStatutoryHoliday.statutoryHoliday)
			{
				if (workdayOrRestday.status == 1 || workdayOrRestday.status == 2)
				{
					if (TextUtils.isEmpty(workdayOrRestday.statusDes)
						|| TextUtils.isEmpty(workdayOrRestday.holidayWorkdayDate))
						isDataRight = false;
				} else
				{
					isDataRight = false;
				}
			}
			if (isDataRight)
			{

				// The file write runs on a plain background thread, while the timestamp below is
				// committed synchronously on this thread.
				new Thread()
				{
					public void run()
					{
						Utils.saveStringData(getCacheDir() + "//datepickerholidaydes",
							JSONArray.toJSONString(getStatutoryHoliday.statutoryHoliday));
					}
				}.start();

				// 保存缓存时间
				preferences.edit().putLong("holidayDesSaveTime", System.currentTimeMillis()).commit();

				mDatePickerView.setRestWorkDayList(getStatutoryHoliday.statutoryHoliday);
			}
		}
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t)
	{
		super.onTaskPost(request, t);

		JSONObject jsonObject = null;
		try
		{
			// The body is parsed once before dispatch; a parse failure is logged and the response
			// dropped.
			jsonObject = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
		} catch (JSONException e)
		{
			LogWriter.logException("BaseActivity", "", e);
			return;
		}

		// Dispatches on the GlobalHotelApi value stored in the request's options.
		GlobalHotelApi husky = (GlobalHotelApi) request.getRequestOption().getHusky();
		switch (husky)
		{
		case GetStatutoryHoliday:
			// The holiday payload is processed only when checkResponseIsError reports no error.
			if (!checkResponseIsError(t.toString(), false, true))
			{
				handleHoliday(jsonObject);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void back()
	{
		// The back action uses the same closing animation as the other exits.
		finishAnim();
	}

	private void finishAnim()
	{
		// Slides the panel down by its own height over 300 ms and hides it. The activity finishes
		// only in onAnimationEnd, where overridePendingTransition(0, 0) suppresses the default
		// window transition.
		TranslateAnimation closeAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, 1);
		closeAnim.setDuration(300);
		mLlCalendar.setAnimation(closeAnim);
		mLlCalendar.setVisibility(View.GONE);

		closeAnim.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				finish();
				overridePendingTransition(0, 0);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
		});
	}

	private String formatCalendar(Calendar calendar)
	{
		// Calendar.MONTH is zero-based, hence the +1; the fifth of January renders as "1月5日".
		return calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
	}

	private boolean equalsCalendar(Calendar one, Calendar two)
	{
		// Compares calendar day only, ignoring time of day; either argument null yields false.
		if (one == null || two == null)
		{
			return false;
		}
		return one.get(Calendar.YEAR) == two.get(Calendar.YEAR) && one.get(Calendar.MONTH) == two.get(Calendar.MONTH)
			&& one.get(Calendar.DAY_OF_MONTH) == two.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	public void onDatePicked(Calendar date)
	{
		// A single tap starts a new selection: clearing checkout hides the confirm button and
		// shows the check-out hint.
		checkinDate = date;
		checkoutDate = null;

		setupCheckinDate();
		setupCheckoutDate();
		setupTotalNight();
		setupButton();
	}

	@Override
	public boolean onDateRangePicked(Calendar start, Calendar end)
	{
		// Stays longer than 20 nights are refused with a dialog and a false return, leaving both
		// fields unchanged; 20 nights passes, 21 does not.
		if (DateTimeUtils.getIntervalDays(start, end) > 20)
		{
			DialogUtils.showInfo(this, "提示信息", getString(R.string.tip_exceed_20), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
				}
			});
			GlobalMVTTools.recordClickEvent(this, "ihotelDatePage", "date_over20");
			return false;
		}

		checkinDate = start;
		checkoutDate = end;

		setupCheckinDate();
		setupCheckoutDate();
		setupTotalNight();
		setupButton();

		// Each end of the accepted range is logged separately for analytics.
		recordData(checkinDate);
		recordData(checkoutDate);

		return true;
	}

	// 数据记录
	private void recordData(Calendar current)
	{
		// _now advances one day in place, so the three checks test today, tomorrow and the day
		// after in turn.
		Calendar _now = DateTimeUtils.getCurrentDateTime();
		if ((equalsCalendar(current, _now)))
		{
			GlobalMVTTools.recordClickEvent(this, "ihotelDatePage", "date_today");
		}
		_now.add(Calendar.DAY_OF_MONTH, 1);
		if (equalsCalendar(current, _now))
		{
			GlobalMVTTools.recordClickEvent(this, "ihotelDatePage", "date_tomorrow");
		}
		_now.add(Calendar.DAY_OF_MONTH, 1);
		if (equalsCalendar(current, _now))
		{
			GlobalMVTTools.recordClickEvent(this, "ihotelDatePage", "date_daraftertmrw");
		}
	}

	/**
	 * 使用线程缓存 处理补班和休息
	 */
	private void handleRestWorkDayList()
	{
		new AsyncTask<Void, Void, List<StatutoryHoliday>>()
		{
			@Override
			protected List<StatutoryHoliday> doInBackground(Void... params)
			{
				// The cached JSON is read and parsed off the main thread; onPostExecute then hands
				// the result to the picker unchanged.
				String holidayDes = Utils.restoreStringData(getCacheDir() + "//datepickerholidaydes");
				List<StatutoryHoliday> statutoryHolidayObjects = JSON.parseArray(holidayDes, StatutoryHoliday.class);
				return statutoryHolidayObjects;
			}

			@Override
			protected void onPostExecute(List<StatutoryHoliday> result)
			{
				mDatePickerView.setRestWorkDayList(result);
			}
		}.execute();
	}

	/**
	 * 使用线程缓存 处理节假日
	 */
	private void handleHolidayList()
	{
		new AsyncTask<Void, Void, List<HolidayEntity>>()
		{
			@Override
			protected List<HolidayEntity> doInBackground(Void... params)
			{
				// Without a cache file the task yields null, which is passed on to setHolidayList.
				String response = Utils.restoreStringData(getCacheDir() + "//holidaydatenames");
				if (TextUtils.isEmpty(response))
				{
					return null;
				}
				HolidayDatesAndNames holidays = JSON.parseObject(response,
					HolidayDatesAndNames.class);
				List<String> dateList = null;
				List<String> nameList = null;
				dateList = holidays.holidayAndNames.date;
				nameList = holidays.holidayAndNames.name;

				// The filter window runs from the first day of startDate's month to the last day
				// of the month twelve months later, so it starts earlier than the selectable
				// range.
				Calendar todayCalendar = (Calendar) startDate.clone();
				todayCalendar.set(Calendar.DAY_OF_MONTH, 1);
				String startTime = DateTimeUtils.formatCalendarToDateString(todayCalendar);
				todayCalendar.add(Calendar.MONTH, RANGE_MONTH);
				todayCalendar.set(Calendar.DAY_OF_MONTH, CalendarUtils.getDaysInMonth(todayCalendar.get(Calendar.YEAR),
					todayCalendar.get(Calendar.MONTH)));
				String endTime = DateTimeUtils.formatCalendarToDateString(todayCalendar);

				/**
				 * 处理节假日列表
				 */
				List<HolidayEntity> holidayDateList = new ArrayList<HolidayEntity>();
				if (dateList != null && dateList.size() > 0)
				{
					for (int i = 0; i < dateList.size(); i++)
					{
						String date = dateList.get(i);
						// Dates are compared as strings, so the cached dates and
						// formatCalendarToDateString output must share a zero-padded, year-first
						// layout for this ordering to hold.
						if (date.compareTo(startTime) >= 0 && date.compareTo(endTime) <= 0)
						{
							// nameList is read at the same index as dateList, so the two cached
							// lists must line up one to one.
							holidayDateList.add(new HolidayEntity(date, nameList.get(i)));
						}
					}
				}

				return holidayDateList;
			}

			@Override
			protected void onPostExecute(List<HolidayEntity> result)
			{
				mDatePickerView.setHolidayList(result);
			}
		}.execute();
	}

	public static boolean betweenStartEndDay(Calendar source, Calendar start, Calendar end)
	{
		// Inclusive at both ends at day granularity. Time fields of all three arguments are zeroed
		// in place, and any null argument yields false.
		boolean flag = false;

		if (source != null && start != null && end != null)
		{
			source.set(Calendar.HOUR_OF_DAY, 0);
			source.set(Calendar.MINUTE, 0);
			source.set(Calendar.SECOND, 0);
			source.set(Calendar.MILLISECOND, 0);

			start.set(Calendar.HOUR_OF_DAY, 0);
			start.set(Calendar.MINUTE, 0);
			start.set(Calendar.SECOND, 0);
			start.set(Calendar.MILLISECOND, 0);

			end.set(Calendar.HOUR_OF_DAY, 0);
			end.set(Calendar.MINUTE, 0);
			end.set(Calendar.SECOND, 0);
			end.set(Calendar.MILLISECOND, 0);

			if (source.compareTo(start) >= 0 && source.compareTo(end) <= 0)
			{
				flag = true;
			} else
			{
				flag = false;
			}
		}
		return flag;
	}

	public static void startDatePickerPopActivity(Activity mContext, int requestCode, HotelDatepickerParam param)
	{

		// The parameter travels as a Serializable, so onCreate takes the non-JSON branch; the
		// result arrives with requestCode in the caller's onActivityResult.
		Intent intent = new Intent(mContext, GlobalHotelRestructDatePickerPopActivity.class);
		intent.putExtra("HotelDatepickerParam", param);
		mContext.startActivityForResult(intent, requestCode);
	}

	public static Intent getDatePickerPopIntent(Activity mContext, Calendar checkinDate, Calendar checkoutDate)
	{

		Intent intent = new Intent(mContext, GlobalHotelRestructDatePickerPopActivity.class);
		HotelDatepickerParam param = new HotelDatepickerParam();
		param.checkInDate = checkinDate;
		param.checkOutDate = checkoutDate;
		// currentCityType is fixed at 4, while isGAT and pickerFromCheckout keep their defaults.
		param.currentCityType = 4;
		intent.putExtra("HotelDatepickerParam", param);
		return intent;
	}

	/**
	 * Same as the shorter overload, but it also forwards pickerFromCheckout and isGAT so the
	 * calendar can open in check-out mode and apply the early-morning rule.
	 */
	public static Intent getDatePickerPopIntent(Activity mContext, Calendar checkinDate, Calendar checkoutDate,
		boolean pickerFromCheckout, int isGAT)
	{

		Intent intent = new Intent(mContext, GlobalHotelRestructDatePickerPopActivity.class);
		HotelDatepickerParam param = new HotelDatepickerParam();
		param.checkInDate = checkinDate;
		param.checkOutDate = checkoutDate;
		param.currentCityType = 4;
		param.pickerFromCheckout = pickerFromCheckout;
		param.isGAT = isGAT;
		intent.putExtra("HotelDatepickerParam", param);
		return intent;
	}

	/**
	 * Launches directly with isGAT but without pickerFromCheckout, which keeps its default.
	 */
	public static void startDatePickerPopActivity(Activity mContext, int requestCode, Calendar checkinDate,
		Calendar checkoutDate, int isGAT)
	{

		Intent intent = new Intent(mContext, GlobalHotelRestructDatePickerPopActivity.class);
		HotelDatepickerParam param = new HotelDatepickerParam();
		param.checkInDate = checkinDate;
		param.checkOutDate = checkoutDate;
		param.currentCityType = 4;
		param.isGAT = isGAT;
		intent.putExtra("HotelDatepickerParam", param);
		mContext.startActivityForResult(intent, requestCode);
	}

}
