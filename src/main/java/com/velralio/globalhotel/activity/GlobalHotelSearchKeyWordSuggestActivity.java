/*
 * Lets the user type a hotel search keyword, pick from server suggestions, and return the choice
 * to the caller as an IHotelSugDataTypeEntity result. Each text change cancels any queued
 * suggestion message and queues a new one on the handler. The handler calls getSuggestByKeyWord,
 * and the response reaches onTaskPost, which turns it into a list of maps for onSearchFinish to
 * bind. Choosing a row, pressing search on the keyboard, or cancelling with an empty box fills the
 * shared sugDataTypeEntity field and sets it as the activity result. back() then drops pending
 * messages, hides the keyboard and closes the screen.
 */
package com.velralio.globalhotel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.globalhotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.GlobalHotelSugInfo;
import com.velralio.globalhotel.entity.IHotelSugDataTypeEntity;
import com.velralio.globalhotel.entity.request.GlobalHotelGetKeyWordsSuggestNewReq;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.InputManagerUtils;
import com.velralio.globalhotel.utils.JSONHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索关键词建议界面
 */
public class GlobalHotelSearchKeyWordSuggestActivity extends BaseNetActivity<IResponse<?>> implements TextWatcher, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
	
	/**
	 * Intent extra key used both to read the entity passed in by the caller and to return the
	 * chosen entity in the result intent.
	 */
	private static final String IHOTEL_TO_LIST_SUG_DATA_TYPE = "IHotelSugDataTypeEntity";
	
	// 定位超时
	public static final int MESSAGE_LOCATE_TIMEOUT = 0;
	// 开始获取搜索建议
	public static final int MESSAGE_GET_SUGGESTION = 1;
	// 1、输入框输入字符后，检查搜索建议之前的间隔时间
	public static final int KEYWORD_INPUT_INTERVAL = 500;
	
	/**
	 * Built during onCreate with a callback, so the delayed suggestion messages queued by
	 * afterTextChanged are handled on the thread that created it.
	 */
	private Handler m_handler;
	private TextView m_cancelButton;
	private EditText m_searchEditText;
	private ListView keyWordSearchResultList;
	private ListView hot_keyword_list;
	// 清除输入关键字的按钮
	private View m_clearButton;
	/**
	 * Region id from the launching intent. While it is null or empty no suggestion request is
	 * sent. When present it must parse as an integer, since getSuggestByKeyWord passes it to
	 * Integer.valueOf.
	 */
	private String cityId = null;
	/**
	 * Shared result state: replaced by the incoming extra in initData, overwritten in place for
	 * free-text searches and cancel, and replaced by a new instance when a suggestion row is
	 * chosen.
	 */
	private IHotelSugDataTypeEntity sugDataTypeEntity = new IHotelSugDataTypeEntity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.global_hotel_restruct_key_word_suggest_activity);
		DataCollectUtils.recordShowEvent("ihotelKwordSugPage");
	}

	private void initView() {
		hot_keyword_list = (ListView) findViewById(R.id.ihotel_hot_keyword_list);
	}
	private void initData() {
		cityId = getIntent().getStringExtra("cityId");
		IHotelSugDataTypeEntity keyWord = (IHotelSugDataTypeEntity) getIntent().getSerializableExtra(IHOTEL_TO_LIST_SUG_DATA_TYPE);
		if(keyWord != null){
			sugDataTypeEntity = keyWord;
		}
		initMessageHandler();
		initKeywordEditText();
	}
	
	// 处理消息
	private void initMessageHandler() {
		m_handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// MESSAGE_LOCATE_TIMEOUT is accepted but does nothing; only MESSAGE_GET_SUGGESTION
				// leads to a network call, with the trimmed keyword carried in msg.obj.
				switch (msg.what) {
				case MESSAGE_LOCATE_TIMEOUT:
					break;
				case MESSAGE_GET_SUGGESTION:
					String keyword = (String) msg.obj;
					getSuggestByKeyWord(keyword);
					break;
				}
				return false;
			}
		});
	}

	private void initKeywordEditText() {
		m_clearButton = findViewById(R.id.ihotel_keyword_suggest_search_close);
		m_clearButton.setOnClickListener(this);
		m_searchEditText = (EditText) findViewById(R.id.ihotel_keyword_suggest_fill_et);
		m_searchEditText.setHint(R.string.hotel_map_keyword_hit2);
		m_searchEditText.setVisibility(View.VISIBLE);
		m_searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// Prefills the box with the keyword passed in and puts the cursor after its last
		// character, so a 6-character name gives selection 6. The clear button is visible only
		// when there is prefilled text.
		if (!GlobalHotelRestructUtil.isEmptyString(sugDataTypeEntity.composedName)) {
			m_searchEditText.setText(sugDataTypeEntity.composedName);
			m_searchEditText.setSelection(sugDataTypeEntity.composedName.length());
			m_searchEditText.setFocusable(true);
			m_clearButton.setVisibility(View.VISIBLE);
		} else {
			m_clearButton.setVisibility(View.INVISIBLE);
		}

		// 当编辑框获取到焦点时，显示对应的整个view
		m_searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showEditModeView();
				}
			}
		});
		m_searchEditText.addTextChangedListener(this);
		m_searchEditText.setOnEditorActionListener(this);
		m_searchEditText.setOnClickListener(this);
		m_cancelButton = (TextView) findViewById(R.id.ihotel_keyword_suggest_search_cancel);
		m_cancelButton.setOnClickListener(this);
		// Raises the soft keyboard on the edit box 200 ms after setup through InputManagerUtils.
		m_searchEditText.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputManagerUtils.getInstances(m_searchEditText.getContext()).showSoftInput(m_searchEditText);
			}
		}, 200);
	}

	/**
	 * 通过关键字获取建议
	 */
	private void getSuggestByKeyWord(String keyword) {
		// Sends nothing without a region id. The type is fixed at 1, and the response is requested
		// as a StringResponse, which onTaskPost relies on when it casts.
		if (!GlobalHotelRestructUtil.isEmptyString(cityId)) {
			GlobalHotelGetKeyWordsSuggestNewReq req = new GlobalHotelGetKeyWordsSuggestNewReq();
			req.regionId = Integer.valueOf(cityId);
			req.keyWord = keyword;
			req.type = 1;
			requestHttp(req, GlobalHotelApi.iHotelKeyWordListSearch, StringResponse.class, false);
		}
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		if (request == null || t == null || checkResponseIsError(t.toString())) {
			return;
		}
		JSONObject obj = null;
		try {
			// The response is cast to StringResponse, which matches the class
			// passed to requestHttp. Unparsable JSON is logged and ignored.
			obj = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
		} catch (JSONException e) {
			LogWriter.logException("BaseActivity", "", e);
			return;
		}

		// The husky of the request option tells which GlobalHotelApi call this response belongs
		// to. Only iHotelKeyWordListSearch is handled; any other call just goes through the error
		// check again.
		GlobalHotelApi iHotelApi = (GlobalHotelApi) request.getRequestOption().getHusky();
		if (obj != null) {
			switch (iHotelApi) {
			case iHotelKeyWordListSearch:
				// A response arriving after the box has been emptied is dropped, so stale
				// suggestions do not reappear over the list cleared by afterTextChanged.
				if (GlobalHotelRestructUtil.isEmptyString(m_searchEditText.getText().toString().trim())) {
					break;
				}
				// Each element of sugSearchList becomes a map keyed by its JSON field names. The
				// adapter reads these as composedName, typeName, composedNameEn and hotelNum.
				ArrayList<HashMap<String, Object>> keyWordSearchArray = JSONHelper.convertArray2List(obj.getJSONArray("sugSearchList"),null);
				onSearchFinish(keyWordSearchArray);
				break;
			default:
				checkResponseIsError(t.toString());
				break;
			}
		}
	}
	
	/**
	 * 显示搜索建议列表
	 * 
	 * @param arraylist
	 */
	private void onSearchFinish(List<HashMap<String, Object>> arraylist) {
		// The list view is looked up on the first call and reused afterwards.
		if (keyWordSearchResultList == null) {
			keyWordSearchResultList = (ListView) findViewById(R.id.ihotel_keyword_search_suggest_list);
		}
		// 构造适配器
		final SimpleAdapter adapter = new SimpleAdapter(this, arraylist, R.layout.global_hotel_restruct_key_word_item,
				new String[] {"composedName", "typeName", "composedNameEn", "hotelNum" }, new int[] { 
				R.id.ihotel_keyword_select_item_name, 
				R.id.ihotel_keyword_select_item_type,
				R.id.ihotel_keyword_select_item_en_name,
				R.id.ihotel_keyword_select_item_num}) {
			
			@Override
			public View getView(final int position, View convertView, final ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				TextView hotelNumber = (TextView) v.findViewById(R.id.ihotel_keyword_select_item_num);
				// hotelNum must render as an integer. A count of 0 hides the label; any other
				// count gets the hotel_number string appended, so 12 shows "12" followed by that
				// string.
				if(Integer.parseInt(hotelNumber.getText().toString()) == 0){
					hotelNumber.setVisibility(View.INVISIBLE);
				}else{
					hotelNumber.setText(hotelNumber.getText().toString()+ getResources().getString(R.string.hotel_number));
					hotelNumber.setVisibility(View.VISIBLE);
				}
				// Row clicks are forwarded to the list's performItemClick so that onItemClick,
				// registered below, still receives them.
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						((AdapterView<?>) parent).performItemClick(v, position, 0);
					}
				});
				return v;
			}
		};
		// The adapter is set in a Runnable posted to the list view, so it takes effect on a later
		// pass of the message queue rather than within this call.
		keyWordSearchResultList.post(new Runnable() {

			@Override
			public void run() {
				keyWordSearchResultList.setAdapter(adapter);
			}
		});

		keyWordSearchResultList.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(isWindowLocked()) return;
		int id = v.getId();
		switch (id) {
		case R.id.ihotel_keyword_suggest_fill_et:
			DataCollectUtils.recordClickEvent("keyword_page", "kword_searchbox");
			super.onClick(v);
			break;
		case R.id.ihotel_keyword_suggest_search_cancel:
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			// Cancelling with an empty box returns an entity with an empty composedName and
			// toIListDataType 1. With text in the box, nothing is set as the result here before
			// closing.
			if (m_searchEditText.getText().toString().equals("")) {
				Intent data = new Intent();
				sugDataTypeEntity.clear();
				sugDataTypeEntity.composedName = "";
				sugDataTypeEntity.toIListDataType = 1;
				data.putExtra(IHOTEL_TO_LIST_SUG_DATA_TYPE, sugDataTypeEntity);
				setResult(RESULT_OK, data);
				
			}
			this.back();
			DataCollectUtils.recordClickEvent("ihotelKwordSugPage", "kword_sug_dismiss");
			break;
		case R.id.ihotel_keyword_suggest_search_close:
			super.onClick(v);
			// Clearing the text fires afterTextChanged with an empty string. That cancels the
			// pending request, empties the suggestion list and hides the clear button.
			m_searchEditText.getText().clear();
			m_searchEditText.requestFocus();
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	
	/**
	 * 将热门关键词列表滚动到指定位置
	 */
	public void scrollListViewPosition(int position) {
		// Scrolls the hot keyword list, not the suggestion list.
		hot_keyword_list.smoothScrollToPosition(position);
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// IME_NULL covers an Enter key press as well as the search action. The trimmed text is
		// returned as a free-text keyword with toIListDataType 1, whatever suggestions are shown.
		// Returning false leaves default handling in place as well.
		if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) && !isWindowLocked()) {
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			String searchStr = v.getText().toString().trim();
			Intent data = new Intent();
			sugDataTypeEntity.clear();
			sugDataTypeEntity.composedName = searchStr;
			sugDataTypeEntity.toIListDataType = 1;
			data.putExtra(IHOTEL_TO_LIST_SUG_DATA_TYPE, sugDataTypeEntity);
			setResult(RESULT_OK, data);
			back();
		}
		return false;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
		isItemSelected = true;
		// backWithResult sets the result and calls back() itself, so the click events are recorded
		// after closing has begun.
		backWithResult(position);
		DataCollectUtils.recordClickEvent("ihotelKwordSugPage", "kword_sug_select");
		// Only positions 0 to 9 get their own event. Any later position is recorded only by the
		// generic select event and by the hsn info event below.
		if (position == 0) {
			DataCollectUtils.recordClickEvent("ihotelKwordSugPage", "kword_sug_one");
		} else if (position == 1) {
			DataCollectUtils.recordClickEvent("ihotelKwordSugPage", "kword_sug_two");
		} else if (position == 2) {
			DataCollectUtils.recordClickEvent("ihotelKwordSugPage", "kword_sug_three");
		} else if (position == 3) {
			DataCollectUtils.recordClickEvent("ihotelKwordSugPage", "kword_sug_four");
		} else if (position == 4) {
			DataCollectUtils.recordClickEvent("ihotelKwordSugPage", "kword_sug_five");
		} else if (position == 5) {
			DataCollectUtils.recordClickEvent("ihotelKwordSugPage", "kword_sug_six");
		} else if (position == 6) {
			DataCollectUtils.recordClickEvent("ihotelKwordSugPage", "kword_sug_seven");
		} else if (position == 7) {
			DataCollectUtils.recordClickEvent("ihotelKwordSugPage", "kword_sug_eight");
		} else if (position == 8) {
			DataCollectUtils.recordClickEvent("ihotelKwordSugPage", "kword_sug_nine");
		} else if (position == 9) {
			DataCollectUtils.recordClickEvent("ihotelKwordSugPage", "kword_sug_ten");
		}

		InfoEvent infoEvent = new InfoEvent();
		infoEvent.put("hsn", position);
		DataCollectUtils.recordInfoEvent("ihotelKwordSugPage", "destsug", infoEvent);
		
		back();
	}
	
	private void backWithResult(int position) {
		HashMap<String, Object> result = null;
		// A position outside the adapter's range leaves result null, so no result is set and the
		// screen just closes.
		if (position >= 0 && position < keyWordSearchResultList.getAdapter().getCount()) {
			result = (HashMap<String, Object>) keyWordSearchResultList.getAdapter().getItem(position);
		}
		if (result != null) {
			getKeyWordFromHashMap(result);
			// Maps the flag set by getKeyWordFromHashMap to the list data type: empty or "0" gives
			// 1, and "1" gives 2. Any other flag leaves the value parsed from the map. For
			// example, a row with sugType 2 gets flag "0" and type 1, while a row with sugType 5
			// gets flag "1" and type 2.
			if(GlobalHotelRestructUtil.isEmptyString(sugDataTypeEntity.flag)){
				sugDataTypeEntity.toIListDataType = 1;
			}else{
				switch(Integer.valueOf(sugDataTypeEntity.flag)){
				case 0:
					sugDataTypeEntity.toIListDataType = 1;
					break;
					
				case 1:
					sugDataTypeEntity.toIListDataType = 2;
					break;
				}
			}
			/** 填充数据 **/
			m_searchEditText.setText(sugDataTypeEntity.composedName);
			// Shows the chosen name in the box, with the cursor at its end, before the result is
			// set.
			m_searchEditText.setSelection(sugDataTypeEntity.composedName.length());
			// 返回数据到 酒店列表
			Intent intent = new Intent();
			intent.putExtra(IHOTEL_TO_LIST_SUG_DATA_TYPE, sugDataTypeEntity);
			setResult(RESULT_OK, intent);
		}
		back();
	}
	
	/**
	 * 从hashMap中获取关键字
	 */
	private void getKeyWordFromHashMap(HashMap<String,Object> result){
		// The old entity is cleared and then replaced by a new one built by round-tripping the row
		// map through a JSON string. The same map is also read as a GlobalHotelSugInfo for
		// composedName, sugType and composedId.
		sugDataTypeEntity.clear();
		sugDataTypeEntity = JSON.parseObject(JSON.toJSONString(result), IHotelSugDataTypeEntity.class);
		GlobalHotelSugInfo sugInfo = JSON.parseObject(JSON.toJSONString(result), GlobalHotelSugInfo.class);
		sugDataTypeEntity.composedName = sugInfo.composedName;
		// sugType 2 gets flag "0" and locationID 0; any other sugType gets flag "1" and uses
		// composedId as locationID.
		if(sugInfo.sugType != 2){
			sugDataTypeEntity.flag = "1";
			sugDataTypeEntity.locationID = sugInfo.composedId;
		}else{
			sugDataTypeEntity.flag = "0";
			sugDataTypeEntity.locationID = 0;
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if (m_handler != null) {
			// Cancelling the queued message before queuing a new one debounces typing. Keys
			// pressed 200 ms apart replace each other's requests, so only text left unchanged for
			// KEYWORD_INPUT_INTERVAL (500 ms) is sent.
			m_handler.removeMessages(MESSAGE_GET_SUGGESTION);
		}
		String keyword = null;
		if (s == null) {
			keyword = "";
		} else {
			keyword = s.toString().trim();
		}
		// The clear button is hidden for blank text. For non-blank text it is shown only while the
		// box has focus; otherwise it keeps its current state.
		if (s == null || s.length() == 0 || "".equals(s.toString().trim())) {
			m_clearButton.setVisibility(View.GONE);
		} else if (m_searchEditText.hasFocus()) {
			m_clearButton.setVisibility(View.VISIBLE);
		}
		// Blank input skips the network and clears the list by binding an adapter over an empty
		// list.
		if(GlobalHotelRestructUtil.isEmptyString(keyword)){
			List<HashMap<String, Object>> cityResultList = new ArrayList<HashMap<String, Object>>();
			onSearchFinish(cityResultList);
		}else{
			if (m_handler != null) {
				Message msg = new Message();
				msg.what = MESSAGE_GET_SUGGESTION;
				msg.obj = keyword;
				m_handler.sendMessageDelayed(msg, KEYWORD_INPUT_INTERVAL);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void back() {
		if (m_handler != null) {
			// Removing the queued message stops a suggestion request from being sent after the
			// screen starts closing.
			m_handler.removeMessages(MESSAGE_GET_SUGGESTION);
		}
		InputManagerUtils.getInstances(this).hideSoftInput(m_searchEditText);
		super.backFadeOut();
	}
	
	/**
	 * 进入编辑状态：有输入内容时获取搜索建议，并弹出软键盘
	 */
	private void showEditModeView() {
		// Gaining focus fetches suggestions at once for text already in the box, without the
		// typing delay, and raises the keyboard 200 ms later.
		String currenttext = m_searchEditText.getText().toString().trim();
		if (!currenttext.equals("")) {
			// 联网获取搜索建议
			getSuggestByKeyWord(currenttext);
		} 
		m_searchEditText.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputManagerUtils.getInstances(m_searchEditText.getContext()).showSoftInput(m_searchEditText);
			}
		}, 200);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private final static int HISTROY_MAXNUM = 8;
	private static final String[] HOT_POINT = { "error", "kword_hot", "kword_airport", "kword_station", "kword_subway", "kword_landscape", "kword_brand", "kword_bisiness",
			"kword_school", "kword_beach", "kword_hospital", };

	/**
	 * Set to true when a suggestion row is chosen in onItemClick.
	 */
	private boolean isItemSelected = false;
}
