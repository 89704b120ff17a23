/*
 * Collects one insured person's details, either as a Chinese ID card (type 0) or a passport (type
 * 1), and returns them to the calling screen. initLocalData reads an existing TravelInsuranceUser
 * and its list position from the intent. initContentView fills the fields for that type, or shows
 * the ID-card form for a new person, and wires listeners that swap the visible fields when the
 * type or the Chinese-name box changes. Tapping the header's right text runs complete, which
 * validates the visible fields, writes them into the entity and finishes with RESULT_OK.
 */
package com.velralio.globalhotel.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.android.globalhotel.handy.annotation.injectview.OnClick;
import com.velralio.globalhotel.base.BaseActivity;
import com.velralio.globalhotel.dialogutil.DatePickerDialog;
import com.velralio.globalhotel.dialogutil.DateUtil;
import com.velralio.globalhotel.entity.response.TravelInsuranceUser;
import com.velralio.globalhotel.utils.EditTextUtils;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.downtoast.DownToastView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 填写被保人信息
 * 
 * @ClassName: InsuranceUserInfoActivity
 */
public class InsuranceUserInfoActivity extends BaseActivity {
	@BindView(R.id.common_head_right_tv)
	TextView mCompleteView;

	/**
	 * Person being edited, or null when adding one; complete creates an entity if needed and sends
	 * it back in the result intent.
	 */
	private TravelInsuranceUser mEntity;
	/**
	 * Echoed back unchanged under "position"; it is 0 when the launching intent has no such extra.
	 */
	private int mPosition;
	/**
	 * Picker start date in yyyy-MM-dd form, used when the birthday text is empty or fails to
	 * parse.
	 */
	private String mDefaultDate;
	private Dialog dateDialog;
	/**
	 * 证件类型
	 */
	@BindView(R.id.certificate_type)
	RadioGroup certificate_type;
	/**
	 * 身份证
	 */
	@BindView(R.id.radioIdCard)
	RadioButton radioIdCard;
	/**
	 * 护照
	 */
	@BindView(R.id.radioPassport)
	RadioButton radioPassport;

	/**
	 * 真實姓名
	 */
	@BindView(R.id.user_name)
	EditText user_name;
	@BindView(R.id.passportNameLayout)
	LinearLayout passportNameLayout;

	/**
	 * Shown only for passports. When checked, the name goes into user_name as Chinese; when
	 * unchecked, it goes into the surname and given-name fields.
	 */
	@BindView(R.id.chineseEnableBtn)
	CheckBox chineseEnableBtn;
	@BindView(R.id.et_first_name)
	EditText et_first_name;
	@BindView(R.id.iv_first_name_clear)
	ImageView iv_first_name_clear;
	@BindView(R.id.et_last_name)
	EditText et_last_name;
	@BindView(R.id.iv_last_name_clear)
	ImageView iv_last_name_clear;

	/**
	 * 身份證件編號
	 */
	@BindView(R.id.sn_number)
	EditText sn_number;
	/**
	 * 出生日期
	 */
	@BindView(R.id.birthday)
	TextView mBirthdayTextView;

	/**
	 * The birthday and sex rows are shown only for passports, and complete checks them only in
	 * that branch.
	 */
	@BindView(R.id.birthdayLayout)
	LinearLayout birthdayLayout;
	@BindView(R.id.sexLayout)
	LinearLayout sexLayout;

	/**
	 * 性別
	 */
	@BindView(R.id.radioGroupSex)
	RadioGroup radioGroupSex;

	/**
	 * 男
	 */
	@BindView(R.id.radioMale)
	RadioButton radioMale;
	/**
	 * 女
	 */
	@BindView(R.id.radioFemale)
	RadioButton radioFemale;

	@BindView(R.id.downtoast)
	DownToastView downtoast;

	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.insurance_user_info);
		InjectViewUtils.inject(this);
		mCompleteView.setText("完成");
		mCompleteView.setTextColor(Color.parseColor("#4499ff"));
		mCompleteView.setVisibility(View.VISIBLE);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		// One-shot timer: after one second it toggles the soft keyboard and then cancels itself,
		// so it fires once, on the Timer's own thread.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				timer.cancel();
			}
		}, 1000);
		// Date counts years from 1900, so this gives the first day of the current month 34 years
		// back, formatted as yyyy-MM-dd.
		mDefaultDate = sDateFormat.format(new Date(c.get(Calendar.YEAR) - 34 - 1900, c.get(Calendar.MONTH), 1));
		// The edit path needs initLocalData to have read mEntity already; a null entity falls
		// through to the new-person form.
		if (mEntity != null) {// 编辑被保人
			sn_number.setText(mEntity.cardNo);
			// An empty stored birthday leaves the text view unset, so the picker later starts from
			// mDefaultDate.
			if (!TextUtils.isEmpty(mEntity.birthday)) {// 出生日期
				mBirthdayTextView.setText(mEntity.birthday);
			}

			if (mEntity.type == 0) {// 身份证
				radioIdCard.setChecked(true);
				user_name.setText(mEntity.name);
				user_name.setVisibility(View.VISIBLE);
				birthdayLayout.setVisibility(View.GONE);
				sexLayout.setVisibility(View.GONE);
				passportNameLayout.setVisibility(View.GONE);
				chineseEnableBtn.setVisibility(View.GONE);

			} else {// 护照
				radioPassport.setChecked(true);
				chineseEnableBtn.setVisibility(View.VISIBLE);
				sexLayout.setVisibility(View.VISIBLE);
				birthdayLayout.setVisibility(View.VISIBLE);
				if (mEntity.sex == 0) {// 男
					radioMale.setChecked(true);
				} else {// 女
					radioFemale.setChecked(true);
				}

				// A passport entry with no English surname is treated as a Chinese-name entry:
				// chineseName is restored into user_name and the English fields are cleared.
				if (TextUtils.isEmpty(mEntity.fristName)) {// 中文
					chineseEnableBtn.setChecked(true);
					user_name.setVisibility(View.VISIBLE);
					user_name.setText(mEntity.chineseName);
					et_first_name.setText("");
					et_last_name.setText("");
					passportNameLayout.setVisibility(View.GONE);
				} else {// 英文
					chineseEnableBtn.setChecked(false);
					user_name.setVisibility(View.GONE);
					user_name.setText("");
					et_first_name.setText(mEntity.fristName);
					et_last_name.setText(mEntity.secondName);
					passportNameLayout.setVisibility(View.VISIBLE);
				}
			}
		} else {// 新增被保人
			user_name.setVisibility(View.VISIBLE);
			passportNameLayout.setVisibility(View.GONE);
			chineseEnableBtn.setVisibility(View.GONE);
		}

		// Switching type changes only visibility. Text in hidden fields is kept, and complete
		// reads only the fields for the selected type.
		certificate_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				if (group.getCheckedRadioButtonId() == R.id.radioIdCard) {
					user_name.setVisibility(View.VISIBLE);
					passportNameLayout.setVisibility(View.GONE);
					chineseEnableBtn.setVisibility(View.GONE);
					sexLayout.setVisibility(View.GONE);
					birthdayLayout.setVisibility(View.GONE);
				} else {
					sexLayout.setVisibility(View.VISIBLE);
					birthdayLayout.setVisibility(View.VISIBLE);
					chineseEnableBtn.setVisibility(View.VISIBLE);
					// The passport view follows the current state of the Chinese-name box.
					if (chineseEnableBtn.isChecked()) {
						user_name.setVisibility(View.VISIBLE);
						passportNameLayout.setVisibility(View.GONE);
					} else {
						user_name.setVisibility(View.GONE);
						passportNameLayout.setVisibility(View.VISIBLE);
					}
				}

			}
		});

		chineseEnableBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					passportNameLayout.setVisibility(View.GONE);
					user_name.setVisibility(View.VISIBLE);

				} else {
					passportNameLayout.setVisibility(View.VISIBLE);
					user_name.setVisibility(View.GONE);
				}
			}
		});

		et_first_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The listener is removed while the text is rewritten, because setText would
				// otherwise call onTextChanged again and recurse. The cursor is then moved to the
				// end, so typing "li" shows "LI".
				et_first_name.removeTextChangedListener(this);
				et_first_name.setText(s.toString().toUpperCase());
				et_first_name.setSelection(s.toString().length());
				et_first_name.addTextChangedListener(this);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		iv_first_name_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_first_name.setText("");
			}
		});

		et_last_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Same uppercase rewrite as the surname field, with the same guard against
				// recursion.
				et_last_name.removeTextChangedListener(this);
				et_last_name.setText(s.toString().toUpperCase());
				et_last_name.setSelection(s.toString().length());
				et_last_name.addTextChangedListener(this);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		iv_last_name_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_last_name.setText("");
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeader("被保人信息");
	}

	/**
	 * Checking stops at the first failure and shows a message in the down toast. Fields are
	 * written to mEntity as each check passes, so an early return can leave it partly changed. The
	 * entity is handed back only after every check passes.
	 */
	@OnClick(R.id.common_head_right_tv)
	private void complete(View v) {
		if (mEntity == null) {
			mEntity = new TravelInsuranceUser();
		}
		if (certificate_type.getCheckedRadioButtonId() == R.id.radioIdCard) {
			mEntity.type = 0;
			if (TextUtils.isEmpty(user_name.getText().toString().trim())) {
				showAlartMsg("请输入姓名");
				return;
			}

			// Utils.isCn decides what counts as Chinese. Length is measured on the trimmed text,
			// so 31 characters fail.
			if (!Utils.isCn(user_name.getText().toString().trim())) {
				showAlartMsg("请输入中文姓名");
				return;
			}

			if (user_name.getText().toString().trim().length() > 30) {
				showAlartMsg("姓名不能超出30个汉字");
				return;
			}
			mEntity.name = user_name.getText().toString().trim();
			// An empty return means the number is valid; any other return is an error message and
			// is shown as it is.
			String temp = Utils.iDCardValidate(sn_number.getText().toString().trim());
			if (!TextUtils.isEmpty(temp)) {
				showAlartMsg(temp);
				return;
			}
			mEntity.cardNo = sn_number.getText().toString().trim();
			// Clearing the passport-only names stops an entity switched from passport to ID card
			// from keeping old values.
			mEntity.chineseName = null;
			mEntity.fristName = null;
			mEntity.secondName = null;
		} else {
			mEntity.type = 1;
			// Passport entries hold their name in chineseName, or in fristName and secondName, and
			// never in name.
			mEntity.name = null;
			if (chineseEnableBtn.isChecked()) {// 输入中文姓名
				if (TextUtils.isEmpty(user_name.getText().toString().trim())) {
					showAlartMsg("请输入姓名");
					return;
				}

				if (!Utils.isCn(user_name.getText().toString().trim())) {
					showAlartMsg("请输入中文姓名");
					return;
				}

				if (user_name.getText().toString().trim().length() > 30) {
					showAlartMsg("姓名不能超出30个汉字");
					return;
				}

				mEntity.chineseName = user_name.getText().toString().trim();
				mEntity.fristName = null;
				mEntity.secondName = null;
			} else {// 输入英文姓名
				if (TextUtils.isEmpty(et_first_name.getText().toString().trim())) {
					showAlartMsg("请输入姓");
					return;
				}

				if (!Utils.isEn(et_first_name.getText().toString().trim())) {
					showAlartMsg("请使用英文或拼音输入");
					return;
				}

				// Each English part must pass Utils.isEn and be at most 25 characters after
				// trimming.
				if (et_first_name.getText().toString().trim().length() > 25) {
					showAlartMsg("姓不能超出25个字母");
					return;
				}

				mEntity.fristName = et_first_name.getText().toString().trim();

				if (TextUtils.isEmpty(et_last_name.getText().toString().trim())) {
					showAlartMsg("请输入名");
					return;
				}

				if (!Utils.isEn(et_last_name.getText().toString().trim())) {
					showAlartMsg("请使用英文或拼音输入");
					return;
				}

				if (et_last_name.getText().toString().trim().length() > 25) {
					showAlartMsg("名不能超出25个字母");
					return;
				}

				mEntity.secondName = et_last_name.getText().toString().trim();
				mEntity.chineseName = null;

			}

			if (TextUtils.isEmpty(sn_number.getText().toString().trim())) {
				showAlartMsg("请输入证件号码");
				return;
			}

			// Passport numbers must be 5 to 20 ASCII letters or digits: "AB123" passes, "AB12" is
			// too short, and "AB-123" fails the pattern.
			String checkno = sn_number.getText().toString().trim();
			int ncur = checkno.length();
			boolean nconditioncur = ncur >= 5 && ncur <= 20;
			if (nconditioncur && (checkno.matches("^[a-zA-Z0-9]+$"))) {
			} else {
				showAlartMsg("证件号码格式有误，请使用字母或数字");
				return;
			}

			mEntity.cardNo = sn_number.getText().toString().trim();

			/**
			 * 出生日期
			 */
			if (TextUtils.isEmpty(mBirthdayTextView.getText().toString().trim())) {
				showAlartMsg("请选择生日");
				return;
			}
			mEntity.birthday = mBirthdayTextView.getText().toString().trim();

			/**
			 * 性别
			 */
			if (radioGroupSex.getCheckedRadioButtonId() == R.id.radioMale) {
				mEntity.sex = 0;
			} else if (radioGroupSex.getCheckedRadioButtonId() == R.id.radioFemale) {
				mEntity.sex = 1;
			} else {
				showAlartMsg("请选择性别");
				return;
			}

		}
		// The entity goes back keyed by its class name, together with the position it arrived
		// with.
		Intent intent = new Intent();// 返回数据至填写总订单页面
		intent.putExtra(TravelInsuranceUser.class.getName(), mEntity);
		intent.putExtra("position", mPosition);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void back() {
		// 输入法收起
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when a view has focus, because that view's window token is
		// needed.
		if (inputMethodManager.isActive() && this.getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		super.back();
	}

	/**
	 * Opens the picker at the shown birthday. If that text throws while parsing, the catch falls
	 * back to mDefaultDate, and an empty field uses it directly.
	 */
	@OnClick(R.id.birthdayLayout)
	void selectBirthday(View v) {
		if (!TextUtils.isEmpty(mBirthdayTextView.getText().toString().trim())) {
			try {
				showDateDialog(DateUtil.getDateForString(mBirthdayTextView.getText().toString().trim()));
			} catch (Exception e) {
				showDateDialog(DateUtil.getDateForString(mDefaultDate));
			}
		} else {
			showDateDialog(DateUtil.getDateForString(mDefaultDate));
		}
	}

	private static final int maxNameLength = 24;// 最大字符长度的限制

	/**
	 * When str is longer than 24 characters, shows a limit message and passes the field to
	 * EditTextUtils with the limit of 24. Null or empty text does nothing.
	 */
	public void validName(String str, EditText editText) {
		if (StringUtils.isNotEmpty(str) && str.length() > maxNameLength) {
			downtoast.showAlartMsg("已达到最大字数限制!");
			EditTextUtils.treatEditTextInputLength(editText, maxNameLength);
		}
	}

	private void showDateDialog(List<Integer> dateForString) {
		// The picker is preset to the parsed year, month and day, each minus one.
		DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
		// 设置时间
		builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {

			@Override
			public void onDateSelected(int[] date) {

				// Month and day are zero-padded to two digits, so 3 and 7 become 03 and 07 while
				// 12 stays 12. The year is used as given.
				String dateStr = date[0] + "-" + (date[1] > 9 ? date[1] : ("0" + date[1])) + "-" + (date[2] > 9 ? date[2] : ("0" + date[2]));
				mBirthdayTextView.setText(dateStr);
			}

			@Override
			public void onCancel() {
			}

		}).setSelectYear(dateForString.get(0) - 1).setSelectMonth(dateForString.get(1) - 1).setSelectDay(dateForString.get(2) - 1);

		// Limits the picker to the current year and to the month and day parsed from today's date
		// string.
		builder.setMaxYear(DateUtil.getYear());
		builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
		builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
		dateDialog = builder.create();
		dateDialog.show();

	}

	/**
	 * Reads the entity and position from the launching intent before calling the base class.
	 */
	@Override
	protected void initLocalData(Bundle savedInstanceState) {
		mEntity = (TravelInsuranceUser) getIntent().getSerializableExtra(TravelInsuranceUser.class.getName());
		mPosition = getIntent().getIntExtra("position", 0);
		super.initLocalData(savedInstanceState);
	}

	private void showAlartMsg(String str) {
		downtoast.showAlartMsg(str);
	}

}
