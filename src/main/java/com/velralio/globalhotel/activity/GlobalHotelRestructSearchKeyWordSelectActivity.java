/*
 * Lets the user pick a hotel search keyword for one city and returns that choice to the calling
 * screen. The choice can come from four places: typed text, a saved history entry, a category list
 * built from the city-feature response, or the suggestion fragment that queries as the user types.
 * Each of these paths rebuilds the shared sugDataTypeEntity and puts it into the result intent, in
 * the same form the caller used (Serializable, or Gson JSON when extra_indexfrom is set). A
 * non-blank choice is also saved to history under a city number before back() closes the screen.
 * onCreate reads the intent before building views, because both the prefilled text and the history
 * list depend on cityId.
 */
package com.velralio.globalhotel.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.activity.fragment.BaseNetFragmentActivity;
import com.velralio.globalhotel.activity.fragment.GlobalHotelKeyWordSugSearchListFragment;
import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelKeyWordSugContent;
import com.velralio.globalhotel.adapter.GlobalHotelKeyWordSugHistoryGridViewAdapter;
import com.velralio.globalhotel.adapter.GlobalHotelKeyWordSugListAdapter;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.debug.GlobalDebugHelper;
import com.velralio.globalhotel.entity.FiltersCondationItem;
import com.velralio.globalhotel.entity.FiltersCondationV2;
import com.velralio.globalhotel.entity.GlobalHotelCityInfo;
import com.velralio.globalhotel.entity.IHotelSugDataTypeEntity;
import com.velralio.globalhotel.entity.KeywordSuggestResult;
import com.velralio.globalhotel.entity.SugSearchItem;
import com.velralio.globalhotel.entity.request.GetCityFeatureReqV2;
import com.velralio.globalhotel.entity.response.GetCityFeatureRespV2;
import com.velralio.globalhotel.service.GlobalHotelKeyWordsSugHistoryService;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.InputManagerUtils;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.widget.TestHeightGridView;
import com.velralio.globalhotel.widget.dragtoplayout.DragTopLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GlobalHotelRestructSearchKeyWordSelectActivity extends
		BaseNetFragmentActivity implements IGlobalHotelKeyWordSugContent {
	/**
	 * One key is used for the incoming extra and for the result extra, so callers read the result
	 * under the name they sent; the value type depends on isFromIndex().
	 */
	private static final String IHOTEL_TO_LIST_SUG_DATA_TYPE = "IHotelSugDataTypeEntity";
	/**
	 * Passed to replaceFragment when the suggestion fragment is first added, and matched again in
	 * onActivityResult to get that fragment's chosen SugSearchItem.
	 */
	private static final int REQUSET_CODE_SUGLIST_FRAGMENT = 1;
	ImageView btn_close;
	EditText ihotel_keyword_fill_et;
	ImageView ihotel_keyword_search_close;
	LinearLayout ihotel_history_layout;
	TextView btn_clean_history;
	TestHeightGridView ihotel_history;
	/**
	 * Created in initHistory; every back-to-result path and the clean-history button use it, so it
	 * must exist before any of them can run.
	 */
	GlobalHotelKeyWordsSugHistoryService mHistoryService;

	/**
	 * Created once in initFragment and reused for every debounced query: the first query adds it
	 * to R.id.frame, and later ones only feed it new arguments.
	 */
	GlobalHotelKeyWordSugSearchListFragment mListFragment;
	private ListView mListView;
	/**
	 * Kept as text from the intent, but parsed with Integer.parseInt when sending queries and
	 * comparing regions, so it must hold digits there; backToResultFromSearchList can replace it
	 * with a picked suggestion's region.
	 */
	private String cityId = null;
	private int isGat;
	/**
	 * The selection shared by all result paths; it stays null until the intent supplies one or a
	 * path creates one, which is why each path checks for null first.
	 */
	private IHotelSugDataTypeEntity sugDataTypeEntity = null;

	LinearLayout tabs;
	LinearLayout tab_head;

	/**
	 * Only schedules runnableKeyword; the debounced suggestion queries go through mHandle instead.
	 */
	Handler msgHandler = new Handler();
	/**
	 * Set once the keyboard has been opened, so a second city-feature response cannot toggle it
	 * closed again.
	 */
	boolean isOpenSoftInput = false;

	Runnable runnableKeyword = new Runnable() {
		public void run() {
			// Skipped when finishing because this runs one second after the response and the
			// window may already be closing.
			if (!isFinishing() && !isOpenSoftInput) {
				isOpenSoftInput = true;
				InputManagerUtils mInputManagerUtils = InputManagerUtils
						.getInstances(ihotel_keyword_fill_et.getContext());
				mInputManagerUtils.toggleSoftInput();
				mInputManagerUtils.showSoftInput(ihotel_keyword_fill_et);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The page-show event is recorded before any setup, so it is logged even if later setup
		// fails.
		GlobalMVTTools.recordShowEvent(this, "ihotelKewordSugPage");
		// getExtra must come first: initSearchEdit reads sugDataTypeEntity, and initHistory and
		// the city-feature request read cityId and isGat.
		getExtra();
		initView();
		initData();
		GetCityFeatureReqV2();
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		// Fully transparent ARGB, so whatever sits behind the window shows through any area the
		// layout leaves undrawn.
		getWindow().getDecorView().setBackgroundColor(0x00000000);
		setContentView(R.layout.activity_key_word_sug_select);
	}

	private void getExtra() {
		cityId = getIntent().getStringExtra("cityId");
		isGat = getIntent().getIntExtra("isGat", 0);
		IHotelSugDataTypeEntity keyWord = null;
		// Callers that set extra_indexfrom send the entity as a Gson JSON string, and others send
		// a Serializable, so the reading side has to match.
		if (!isFromIndex()) {
			keyWord = (IHotelSugDataTypeEntity) getIntent()
					.getSerializableExtra(IHOTEL_TO_LIST_SUG_DATA_TYPE);
		} else {
			String keywordString = getIntent().getStringExtra(
					IHOTEL_TO_LIST_SUG_DATA_TYPE);
			keyWord = new Gson().fromJson(keywordString,
					IHotelSugDataTypeEntity.class);
		}
		// When the extra is missing or cannot be read, the field keeps its null, and the search
		// box starts empty.
		if (keyWord != null) {
			sugDataTypeEntity = keyWord;
		}
	}

	private void initView() {
		btn_close = (ImageView) findViewById(R.id.btn_close);
		ihotel_keyword_fill_et = (EditText) findViewById(R.id.ihotel_keyword_fill_et);
		ihotel_keyword_search_close = (ImageView) findViewById(R.id.ihotel_keyword_search_close);
		ihotel_history_layout = (LinearLayout) findViewById(R.id.ihotel_history_layout);
		btn_clean_history = (TextView) findViewById(R.id.btn_clean_history);
		ihotel_history = (TestHeightGridView) findViewById(R.id.ihotel_history);

		mListView = (ListView) findViewById(R.id.activity_key_word_sug_lv);
		tab_head = (LinearLayout) findViewById(R.id.tab_head);
		tabs = (LinearLayout) findViewById(android.R.id.tabs);
	}

	private void initData() {
		btn_close.setOnClickListener(this);

		// The fragment object is created before the text watcher is attached, so updateFragment
		// never finds mListFragment null.
		initFragment();
		initSearchEdit();
		initHistory();

	}

	private void initSearchEdit() {
		ihotel_keyword_fill_et
				.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		ihotel_keyword_fill_et
				.setOnEditorActionListener(new KeyWordOnEditorActionListener());
		ihotel_keyword_search_close.setOnClickListener(this);
		if (sugDataTypeEntity != null
				&& !TextUtils.isEmpty(sugDataTypeEntity.composedName)) {
			ihotel_keyword_fill_et.setText(sugDataTypeEntity.composedName);
			// selectAll runs after the cursor is placed at the end, so the final state is the
			// whole prefilled keyword selected, and the first keystroke replaces it.
			ihotel_keyword_fill_et.setSelection(sugDataTypeEntity.composedName
					.length());
			ihotel_keyword_fill_et.selectAll();
		} else {
			ihotel_keyword_fill_et.setText("");
		}
		// The clear icon's first state is set here by hand, because the watcher is attached later
		// and does not see the initial setText.
		if (!TextUtils.isEmpty(ihotel_keyword_fill_et.getText().toString())) {
			ihotel_keyword_search_close.setVisibility(View.VISIBLE);
		} else {
			ihotel_keyword_search_close.setVisibility(View.GONE);
		}
		// Attached after the prefill so that opening the page with a previous keyword does not
		// start a suggestion query by itself.
		ihotel_keyword_fill_et.addTextChangedListener(new KeyWordEditWatcher());

		ihotel_keyword_fill_et.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				GlobalMVTTools.recordClickEvent(
						GlobalHotelRestructSearchKeyWordSelectActivity.this,
						"ihotelKeywordPage", "kword_searchbox");
				// Returning false lets the EditText still handle the touch (focus, cursor,
				// keyboard); the listener only logs the click.
				return false;
			}
		});

	}

	/**
	 * Handles the keyboard's search key: the raw box text becomes a free-text choice with no
	 * location attached.
	 */
	class KeyWordOnEditorActionListener implements
			TextView.OnEditorActionListener {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean handled = false;
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				String keyword = null;
				if (v.getText() == null) {
					keyword = "";
				} else {
					keyword = v.getText().toString();
				}
				// The static KeywordSuggestResult is only rewritten, with an empty third value,
				// when the city or the keyword has changed; an identical repeat search leaves it
				// as it is.
				if (!KeywordSuggestResult.getCityId().equals(cityId)
						|| !KeywordSuggestResult.getKeyWorld().equals(keyword)) {
					KeywordSuggestResult.setSugSearchResult(cityId, keyword, "");
				}
				backToResultFromEditSearch(v.getText() == null ? "" : v
						.getText().toString());
				// Consuming the action stops the IME from also running its default search or
				// newline behaviour.
				handled = true;
			}
			return handled;
		}
	}

	class KeyWordEditWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The clear icon is shown exactly when the box has text, whether the text came from
			// typing or from setText.
			if (s != null && !TextUtils.isEmpty(s.toString())) {
				ihotel_keyword_search_close.setVisibility(View.VISIBLE);
			} else {
				ihotel_keyword_search_close.setVisibility(View.GONE);
			}
			if (s != null && !TextUtils.isEmpty(s.toString())) {
				// Queries are only sent when a city id is known; without one, typing only toggles
				// the clear icon.
				if (!GlobalHotelRestructUtil.isEmptyString(cityId)) {
					sendMessage(s.toString(), Integer.parseInt(cityId));
				}
			} else {
				// Emptying the box cancels any pending query and hides the suggestion fragment, so
				// the history and category content behind it show again.
				sendCloseMessage();
			}
		}

	}

	private void initHistory() {

		mHistoryService = new GlobalHotelKeyWordsSugHistoryService(this);

		btn_clean_history.setOnClickListener(this);
		List<IHotelSugDataTypeEntity> mHistorys = mHistoryService
				.getHistroyDataByCityID(cityId);
		// Only a null list hides the history section; any list that is returned is bound to the
		// grid.
		if (mHistorys == null) {
			ihotel_history_layout.setVisibility(View.GONE);
		} else {
			ihotel_history_layout.setVisibility(View.VISIBLE);
			GlobalHotelKeyWordSugHistoryGridViewAdapter adapter = new GlobalHotelKeyWordSugHistoryGridViewAdapter(
					GlobalHotelRestructSearchKeyWordSelectActivity.this,
					mHistorys);
			ihotel_history.setAdapter(adapter);
			ihotel_history
					.setOnItemClickListener(new HistoryGridViewOnItemClickListener(
							mHistorys));
		}
	}

	class HistoryGridViewOnItemClickListener implements AdapterView.OnItemClickListener {

		/**
		 * Holds the same list the adapter displays, so a clicked grid position maps straight to
		 * the entity shown there.
		 */
		List<IHotelSugDataTypeEntity> mHistorys;

		public HistoryGridViewOnItemClickListener(
				List<IHotelSugDataTypeEntity> mHistorys) {
			this.mHistorys = mHistorys;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			IHotelSugDataTypeEntity entity = mHistorys.get(position);
			backToResultFromHistoryList(entity);
			GlobalMVTTools.recordClickEvent(view.getContext(),
					"ihotelKeywordPage", "kword_history");
		}

	}

	/**
	 * Unlike the other paths, the tapped history entity itself becomes the new selection; the
	 * previous object is cleared before the field is pointed at the tapped one.
	 */
	private void backToResultFromHistoryList(final IHotelSugDataTypeEntity entity) {
		if (sugDataTypeEntity != null) {
			sugDataTypeEntity.clear();
		} else {
			sugDataTypeEntity = new IHotelSugDataTypeEntity();
		}
		sugDataTypeEntity = entity;
		String keyword = entity.composedName == null ? "" : entity.composedName;
		// Same rule as the search key: the static suggestion holder is reset only when the city or
		// keyword differs from what it holds.
		if (!KeywordSuggestResult.getCityId().equals(cityId)
				|| !KeywordSuggestResult.getKeyWorld().equals(keyword)) {
			KeywordSuggestResult.setSugSearchResult(cityId, keyword, "");
		}

		Intent intent = new Intent();
		if (!isFromIndex()) {
			intent.putExtra(IHOTEL_TO_LIST_SUG_DATA_TYPE, sugDataTypeEntity);
		} else {
			intent.putExtra(IHOTEL_TO_LIST_SUG_DATA_TYPE,
					new Gson().toJson(sugDataTypeEntity));
		}
		setResult(RESULT_OK, intent);
		// History is saved only for a name that is not blank after trim. The key is the entity's
		// own city number when cityInfo has both name and number; otherwise it is the current
		// cityId, and the save is skipped when that is empty.
		if (StringUtils.isNotEmpty(sugDataTypeEntity.composedName)
				&& !sugDataTypeEntity.composedName.trim().equals("")) {
			if (sugDataTypeEntity.cityInfo != null
					&& sugDataTypeEntity.cityInfo.getCityName() != null
					&& sugDataTypeEntity.cityInfo.getCityNum() != null) {
				mHistoryService.saveSearchHistroty(""
						+ sugDataTypeEntity.cityInfo.getCityNum(),
						sugDataTypeEntity);
			} else {
				if (!GlobalHotelRestructUtil.isEmptyString(cityId)) {
					mHistoryService.saveSearchHistroty("" + cityId,
							sugDataTypeEntity);
				}
			}
		}

		back();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_close:
			// The close button follows the same rule as the hardware back key, so an empty box can
			// return a cleared selection.
			backIfKeywordNull();
			GlobalMVTTools.recordClickEvent(this, "ihotelKewordSugPage",
					"kword_sug_dismiss");
			break;
		case R.id.ihotel_keyword_search_close:
			// Setting empty text fires KeyWordEditWatcher, which hides this icon and closes the
			// suggestion fragment; the method does not need to do either itself.
			ihotel_keyword_fill_et.setText("");
			GlobalMVTTools.recordClickEvent(this, "ihotelKewordSugPage",
					"kword_sug_delete");
			break;
		case R.id.btn_clean_history:
			// Deletes only the current city's history and hides the section without rebinding the
			// grid.
			mHistoryService.delSearchHistrotyByCityID(cityId);
			ihotel_history_layout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		// The API enum travels with the request's options, so the switch can tell which call this
		// response belongs to.
		GlobalHotelApi iHotelApi = (GlobalHotelApi) request.getRequestOption().getHusky();
		switch (iHotelApi) {
		case getCityFeaturev2:
			if (!checkResponseIsError(t.toString(), false, true)) {
				parseHotelDetailListV2(t.toString());
			}
			break;
		default:
			// Responses from other requests are only checked for errors and are never parsed.
			checkResponseIsError(t.toString(), false, true);
			break;
		}
	}

	private void GetCityFeatureReqV2() {
		GetCityFeatureReqV2 req = new GetCityFeatureReqV2();
		req.cityId = cityId;
		// The filter type is always sent as the string "0" for this page, and isGAT is copied from
		// the intent.
		req.filterType = 0 + "";
		req.isGAT = isGat;
		requestHttp(req, GlobalHotelApi.getCityFeaturev2, StringResponse.class,
				false);
	}

	private void parseHotelDetailListV2(String resp) {
		// The parsed response is kept in mGetCityFeatureRespV2; the list and tabs are built only
		// when filterList has entries.
		mGetCityFeatureRespV2 = JSON.parseObject(resp,
				GetCityFeatureRespV2.class);
		if (mGetCityFeatureRespV2 != null
				&& mGetCityFeatureRespV2.filterList != null
				&& mGetCityFeatureRespV2.filterList.size() != 0) {
			setKeyWordSugContent(mGetCityFeatureRespV2.filterList);
		}
		// The keyboard is scheduled even for an empty response. Removing the callback first keeps
		// repeated responses from stacking up several one-second openings.
		msgHandler.removeCallbacks(runnableKeyword);
		msgHandler.postDelayed(runnableKeyword, 1000);
	}

	private void setKeyWordSugContent(List<FiltersCondationV2> filterList) {
		List<String> mList = new ArrayList<String>();
		for (FiltersCondationV2 mCondation : filterList) {
			// Tabs skip entries with a null or empty name, but the list adapter below receives the
			// full list. For example, with three filters where one has no name, there are two tabs
			// and three list sections.
			if (mCondation != null && !TextUtils.isEmpty(mCondation.name)) {
				mList.add(mCondation.name);
			}
		}
		// The list is built before the tabs, and the adapter gets this activity as its click
		// callback, so taps come back through adapterViewOnItemClick.
		makeKeyWordSugList(filterList);
		makeKeyWordSugContentHeaders(mList);
	}

	private void makeKeyWordSugContentHeaders(List<String> mList) {

		// Old tabs are removed first so that a repeated response does not add duplicate headers.
		tabs.removeAllViews();
		for (String s : mList) {
			View v = LayoutInflater.from(this).inflate(
					R.layout.global_hotel_key_word_sug_select_content_tab_item,
					null);
			TextView tv = (TextView) v.findViewById(R.id.text);
			tv.setText(s);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// Weight 1 on every tab makes them split the row's leftover width equally.
			ll.weight = 1;
			tabs.addView(v, ll);
		}
		// A lone tab would stretch across the whole row, so it is set to a third of the header
		// width instead.
		if (tabs.getChildCount() == 1) {
			// Posted to the header because its width is only known after layout; for example, a
			// 1080-pixel header gives the single tab 360 pixels.
			tab_head.post(new Runnable() {
				public void run() {
					int Width = tab_head.getWidth();
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
							Width / 3, LinearLayout.LayoutParams.MATCH_PARENT);
					tabs.getChildAt(0).setLayoutParams(ll);
				}
			});
		}

	}

	private void makeKeyWordSugList(List<FiltersCondationV2> filterList) {
		GlobalHotelKeyWordSugListAdapter keyWordSugListAdapter = new GlobalHotelKeyWordSugListAdapter(
				GlobalHotelRestructSearchKeyWordSelectActivity.this, this);
		keyWordSugListAdapter.setItems(filterList);
		mListView.setAdapter(keyWordSugListAdapter);
	}

	@Override
	public void adapterViewOnItemClick(
			FiltersCondationV2 mFiltersCondationV2, int position) {
		// Checks the row position against this filter's item list, so a tap with no matching item
		// returns nothing and the page stays open.
		if (mFiltersCondationV2 != null
				&& mFiltersCondationV2.filtersCondationList != null
				&& mFiltersCondationV2.filtersCondationList.size() > position) {
			backToResultFromContent(mFiltersCondationV2, position);
		}
	}

	@Override
	public void adapterViewAttachTopCallBack(boolean isAttachTopCallBack) {
	}

	/**
	 * Builds a location or brand choice from one category item. dataId is parsed as an int, so it
	 * must hold digits.
	 */
	private void backToResultFromContent(FiltersCondationV2 mFiltersCondationV2, int position) {
		FiltersCondationItem item = mFiltersCondationV2.filtersCondationList
				.get(position);
		if (sugDataTypeEntity != null) {
			sugDataTypeEntity.clear();
		} else {
			sugDataTypeEntity = new IHotelSugDataTypeEntity();
		}
		sugDataTypeEntity.composedName = item.nameCn;
		sugDataTypeEntity.locationID = Integer.parseInt(item.dataId);
		sugDataTypeEntity.lat = item.lat;
		sugDataTypeEntity.lng = item.lng;
		sugDataTypeEntity.typeId = mFiltersCondationV2.typeId + "";
		// typeId 11 gives flag "0" and every other type gives "1".
		if (mFiltersCondationV2.typeId != 11) {
			sugDataTypeEntity.flag = "1";
		} else {
			sugDataTypeEntity.flag = "0";
		}
		// flag always holds "0" or "1" at this point, so the switch on typeId decides the type.
		// For example, typeId 1 gives 6, typeId 11 gives 3 with dataId moved from locationID into
		// hotelTypeBrand, and any other typeId gives 2.
		if (GlobalHotelRestructUtil.isEmptyString(sugDataTypeEntity.flag)) {
			sugDataTypeEntity.toIListDataType = 1;
		} else {
			switch (mFiltersCondationV2.typeId) {
			case 1:
				sugDataTypeEntity.toIListDataType = 6;
				break;
			case 11:
				sugDataTypeEntity.toIListDataType = 3;
				sugDataTypeEntity.hotelTypeBrand = Integer.parseInt(item.dataId);
				sugDataTypeEntity.locationID = 0;
				break;
			default:
				sugDataTypeEntity.toIListDataType = 2;
				break;
			}
		}
		Intent intent = new Intent();
		if (!isFromIndex()) {
			intent.putExtra(IHOTEL_TO_LIST_SUG_DATA_TYPE, sugDataTypeEntity);
		} else {
			intent.putExtra(IHOTEL_TO_LIST_SUG_DATA_TYPE,
					new Gson().toJson(sugDataTypeEntity));
		}
		setResult(RESULT_OK, intent);
		if (StringUtils.isNotEmpty(sugDataTypeEntity.composedName)
				&& !sugDataTypeEntity.composedName.trim().equals("")) {
			if (sugDataTypeEntity.cityInfo != null
					&& sugDataTypeEntity.cityInfo.getCityName() != null
					&& sugDataTypeEntity.cityInfo.getCityNum() != null) {
				mHistoryService.saveSearchHistroty(""
						+ sugDataTypeEntity.cityInfo.getCityNum(),
						sugDataTypeEntity);
			} else {
				if (!GlobalHotelRestructUtil.isEmptyString(cityId)) {
					mHistoryService.saveSearchHistroty("" + cityId,
							sugDataTypeEntity);
				}
			}
		}
		back();
	}

	private void initFragment() {
		mListFragment = new GlobalHotelKeyWordSugSearchListFragment();
	}

	private void closeFragment() {
		// Closes the fragment only while it is visible, so an empty box before the first query
		// does nothing.
		if (mListFragment != null && mListFragment.isVisible()) {
			mListFragment.finish();
		}
	}

	/**
	 * Holds the last parsed city-feature response; it is set only in parseHotelDetailListV2.
	 */
	GetCityFeatureRespV2 mGetCityFeatureRespV2;

	/**
	 * The first call adds the fragment with the keyword and city in its argument intent and the
	 * request code for its result. Later calls pass a fresh intent and reload the fragment in
	 * place.
	 */
	private void updateFragment(String keywords, int cityId) {
		Intent intent = new Intent();
		intent.putExtra("keywords", keywords);
		intent.putExtra("cityId", cityId);

		if (mListFragment.isAdded()) {
			mListFragment.onGetFragmentBundle(intent);
			mListFragment.loadData();
		} else {
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			replaceFragment(ft, R.id.frame, mListFragment, "suglist",
					REQUSET_CODE_SUGLIST_FRAGMENT, intent);
			ft.commit();
		}
	}

	private boolean backFragment() {
		// It never reports that a fragment consumed the key, so onKeyDown always falls through to
		// backIfKeywordNull.
		return false;
	}

	// Debounces suggestion loading while the keyword is being typed.
	private void sendMessage(String keywords, int cityId) {
		// Each keystroke cancels the pending message with code 10 and posts a new one 200 ms
		// later, so only text left unchanged for 200 ms is queried. Typing "par" quickly therefore
		// gives one query for "par".
		mHandle.removeMessages(10);
		Message msg = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putString("keywords", keywords);
		bundle.putInt("cityId", cityId);
		msg.setData(bundle);
		msg.what = 10;
		mHandle.sendMessageDelayed(msg, 200);
	}

	private void sendCloseMessage() {
		// Cancelling the pending query first stops a delayed message from opening the fragment
		// again after it has been closed.
		mHandle.removeMessages(10);
		closeFragment();
	}

	/**
	 * Created while the activity is constructed, so it runs on that thread's looper; messages that
	 * arrive after finishing are dropped.
	 */
	Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 10) {
				if (!isFinishing()) {
					Bundle bundle = msg.getData();
					updateFragment(bundle.getString("keywords"),
							bundle.getInt("cityId"));
				}
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back press is consumed here, so the base class's own back handling is never
		// reached.
		if (keyCode == KeyEvent.KEYCODE_BACK && backFragment()) {
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			backIfKeywordNull();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * With text in the box this closes the page without setting a new result, so typed text that
	 * was never submitted is not returned.
	 */
	private void backIfKeywordNull() {
		String keyword = ihotel_keyword_fill_et.getText().toString();
		if (TextUtils.isEmpty(keyword)) {
			backToResultFromNull();
		} else {
			back();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUSET_CODE_SUGLIST_FRAGMENT:
			if (data != null && resultCode == RESULT_OK) {
				// The fragment returns its choice as a SugSearchItem stored under that class's
				// full name.
				SugSearchItem keyword = (SugSearchItem) data
						.getSerializableExtra(SugSearchItem.class.getName());
				backToResultFromSearchList(keyword);
			}
			break;
		default:
			break;
		}
	}

	private void backToResultFromSearchList(SugSearchItem keyword) {
		if (sugDataTypeEntity != null) {
			sugDataTypeEntity.clear();
		} else {
			sugDataTypeEntity = new IHotelSugDataTypeEntity();
		}
		// Html.fromHtml turns the suggestion's marked-up names into plain text before they are
		// stored and saved to history.
		sugDataTypeEntity.composedName = Html.fromHtml(keyword.composedName)
				.toString();
		sugDataTypeEntity.nameEn = Html.fromHtml(keyword.composedNameEn)
				.toString();
		sugDataTypeEntity.locationID = keyword.composedId;
		if (keyword.geoInfo != null) {
			sugDataTypeEntity.lat = keyword.geoInfo.latitude + "";
			sugDataTypeEntity.lng = keyword.geoInfo.longitude + "";
		}
		// sugType 2 is stored as a hotel id with locationID zeroed, and any other type keeps
		// composedId as the location.
		if (keyword.sugType != 2) {
			sugDataTypeEntity.flag = "1";
		} else {
			sugDataTypeEntity.flag = "0";
			sugDataTypeEntity.locationID = 0;
			sugDataTypeEntity.hotelId = keyword.composedId;
		}
		if (GlobalHotelRestructUtil.isEmptyString(sugDataTypeEntity.flag)) {
			sugDataTypeEntity.toIListDataType = 1;
		} else {
			switch (Integer.valueOf(sugDataTypeEntity.flag)) {
			case 0:
				sugDataTypeEntity.toIListDataType = 1;// 酒店
				break;
			case 1:
				sugDataTypeEntity.toIListDataType = 2;// 城市
				break;
			default:
				break;
			}
		}

		// When the suggestion belongs to another region, a city record for that region is
		// attached, and this activity's cityId and isGat switch to it. For example, with cityId
		// "178" and regionId 301, history is saved under "301".
		if (keyword.regionId != Integer.parseInt(cityId)) {
			sugDataTypeEntity.cityInfo = new GlobalHotelCityInfo();
			sugDataTypeEntity.cityInfo.setCityNum(keyword.regionId + "");
			sugDataTypeEntity.cityInfo.setCityName(keyword.showRegionName);
			sugDataTypeEntity.cityInfo.setComposedName(keyword.composedName
					.trim().toString());
			sugDataTypeEntity.cityInfo.isGAT = keyword.isGAT;
			sugDataTypeEntity.cityInfo.setChinaCityId(keyword.regionId + "");
			// searchType 0 marks the attached city as a China city; any other value marks it as
			// not one.
			sugDataTypeEntity.cityInfo
					.setChinaCity(keyword.searchType == 0 ? true : false);
			sugDataTypeEntity.cityInfo.setChinaCityName(keyword.showRegionName);
			cityId = keyword.regionId + "";
			isGat = keyword.isGAT;
		}

		Intent intent = new Intent();
		if (!isFromIndex()) {
			intent.putExtra(IHOTEL_TO_LIST_SUG_DATA_TYPE, sugDataTypeEntity);
		} else {
			intent.putExtra(IHOTEL_TO_LIST_SUG_DATA_TYPE,
					new Gson().toJson(sugDataTypeEntity));
		}
		setResult(RESULT_OK, intent);
		if (StringUtils.isNotEmpty(sugDataTypeEntity.composedName)
				&& !sugDataTypeEntity.composedName.trim().equals("")) {
			if (sugDataTypeEntity.cityInfo != null
					&& sugDataTypeEntity.cityInfo.getCityName() != null
					&& sugDataTypeEntity.cityInfo.getCityNum() != null) {
				mHistoryService.saveSearchHistroty(""
						+ sugDataTypeEntity.cityInfo.getCityNum(),
						sugDataTypeEntity);
			} else {
				if (!GlobalHotelRestructUtil.isEmptyString(cityId)) {
					mHistoryService.saveSearchHistroty("" + cityId,
							sugDataTypeEntity);
				}
			}
		}
		back();
	}

	private void backToResultFromEditSearch(String keywords) {
		if (sugDataTypeEntity != null) {
			sugDataTypeEntity.clear();
		} else {
			sugDataTypeEntity = new IHotelSugDataTypeEntity();
		}
		sugDataTypeEntity.composedName = keywords;
		// Type 0 marks plain typed text; no location, flag or city information is set.
		sugDataTypeEntity.toIListDataType = 0;
		Intent intent = new Intent();
		if (!isFromIndex()) {
			intent.putExtra(IHOTEL_TO_LIST_SUG_DATA_TYPE, sugDataTypeEntity);
		} else {
			intent.putExtra(IHOTEL_TO_LIST_SUG_DATA_TYPE,
					new Gson().toJson(sugDataTypeEntity));
		}
		setResult(RESULT_OK, intent);
		if (StringUtils.isNotEmpty(sugDataTypeEntity.composedName)
				&& !sugDataTypeEntity.composedName.trim().equals("")) {
			if (sugDataTypeEntity.cityInfo != null
					&& sugDataTypeEntity.cityInfo.getCityName() != null
					&& sugDataTypeEntity.cityInfo.getCityNum() != null) {
				mHistoryService.saveSearchHistroty(""
						+ sugDataTypeEntity.cityInfo.getCityNum(),
						sugDataTypeEntity);
			} else {
				if (!GlobalHotelRestructUtil.isEmptyString(cityId)) {
					mHistoryService.saveSearchHistroty("" + cityId,
							sugDataTypeEntity);
				}
			}
		}
		back();
	}

	private void backToResultFromNull() {

		// Only a selection that already had a name is cleared and returned, so the caller drops
		// its earlier keyword. Without one, the page just closes and no result is set.
		if (sugDataTypeEntity != null
				&& !TextUtils.isEmpty(sugDataTypeEntity.composedName)) {
			sugDataTypeEntity.clear();
			Intent intent = new Intent();
			if (!isFromIndex()) {
				intent.putExtra(IHOTEL_TO_LIST_SUG_DATA_TYPE, sugDataTypeEntity);
			} else {
				intent.putExtra(IHOTEL_TO_LIST_SUG_DATA_TYPE,
						new Gson().toJson(sugDataTypeEntity));
			}
			setResult(RESULT_OK, intent);
			if (StringUtils.isNotEmpty(sugDataTypeEntity.composedName)
					&& !sugDataTypeEntity.composedName.trim().equals("")) {
				if (sugDataTypeEntity.cityInfo != null
						&& sugDataTypeEntity.cityInfo.getCityName() != null
						&& sugDataTypeEntity.cityInfo.getCityNum() != null) {
					mHistoryService
							.saveSearchHistroty(
									""
											+ sugDataTypeEntity.cityInfo
													.getCityNum(),
									sugDataTypeEntity);
				} else {
					if (!GlobalHotelRestructUtil.isEmptyString(cityId)) {
						mHistoryService.saveSearchHistroty("" + cityId,
								sugDataTypeEntity);
					}
				}
			}
			back();
		} else {
			back();
		}
	}

	private boolean isFromIndex() {
		// Read from the intent on every call, so the incoming and outgoing extra formats always
		// agree.
		boolean isIndex = getIntent().getBooleanExtra(
				"extra_indexfrom", false);
		return isIndex;
	}

	@Override
	public void back() {
		InputManagerUtils mInputManagerUtils = InputManagerUtils
				.getInstances(ihotel_keyword_fill_et.getContext());
		// The keyboard is hidden before closing so it does not stay open over the previous screen.
		mInputManagerUtils.hideSoftInput(ihotel_keyword_fill_et);
		if (isFromIndex()) {
			// For index callers, finish is delayed 500 ms; in the plugin flavor the exit uses
			// slide_down_out instead of the default animation.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
					if (GlobalDebugHelper.isPluginFlavor) {
						overridePendingTransition(0, slide_down_out);
					}
				}
			}, 500);

		} else {
			super.back();
		}
	}

	/**
	 * Hides the keyboard once a touch moves beyond the system touch slop on either axis, then puts
	 * the cursor at the end of the text. For example, with a slop of 24 pixels, a 30-pixel drag
	 * hides it.
	 */
	private class DragTopDispatchTouchEventListener implements
			DragTopLayout.DispatchTouchEventListener {
		int mDownX;
		int mDownY;
		int mTouchSlop;

		public DragTopDispatchTouchEventListener(Context mContext) {
			mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
		}

		@Override
		public void dispatchTouchEventListener(MotionEvent ev) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Raw screen coordinates are used, so the distance stays correct even when the
				// dragged view itself moves.
				mDownX = (int) ev.getRawX();
				mDownY = (int) ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				int moveX = (int) ev.getRawX();
				int moveY = (int) ev.getRawY();
				if (Math.abs(moveX - mDownX) > mTouchSlop
						|| Math.abs(moveY - mDownY) > mTouchSlop) {
					InputManagerUtils mInputManagerUtils = InputManagerUtils
							.getInstances(ihotel_keyword_fill_et.getContext());
					mInputManagerUtils.hideSoftInput(ihotel_keyword_fill_et);
					if (ihotel_keyword_fill_et.getText().toString() != null) {
						ihotel_keyword_fill_et.setSelection(ihotel_keyword_fill_et.getText().toString().length());
					}
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void showScreenShotDailogFragment() {
		InputManagerUtils mInputManagerUtils = InputManagerUtils
				.getInstances(ihotel_keyword_fill_et.getContext());
		// The keyboard is hidden first so it is not shown over the screenshot dialog.
		mInputManagerUtils.hideSoftInput(ihotel_keyword_fill_et);
		super.showScreenShotDailogFragment();
	}
}
