/*
 * Shows hotel keyword suggestions for the keywords and city id passed in the launching intent,
 * split into matches inside the chosen region and matches across other regions. Loading starts
 * once the view exists. The reply comes back through onTaskPost, which parses it only when it
 * answers the request held in req. Parsing caches the raw reply, fills both adapters and shows or
 * hides the two lists, the cross-region tip and the empty view. Tapping a suggestion returns it as
 * the fragment result, closes the fragment and logs analytics with a position counted across both
 * lists.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.adapter.GlobalHotelKeyWordSugSearchListAdapter2;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.KeywordSuggestResult;
import com.velralio.globalhotel.entity.SugRecordEvenInfo;
import com.velralio.globalhotel.entity.SugSearchItem;
import com.velralio.globalhotel.entity.request.GlobalHotelGetKeyWordsSuggestNewReq;
import com.velralio.globalhotel.entity.response.SugSearchResp;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.widget.FlatternListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GlobalHotelKeyWordSugSearchListFragment extends BaseNetFragment<IResponse<?>> {

	/**
	 * Holds the latest suggestion request; onTaskPost compares each reply's request option against
	 * it, so replies to any other request object are dropped.
	 */
	GlobalHotelGetKeyWordsSuggestNewReq req = null;
	FlatternListView listView1;
	FlatternListView listView2;
	View empty;
	TextView other_tip;
	String keywords;
	int cityId;
	GlobalHotelKeyWordSugSearchListAdapter2 adapter1;
	GlobalHotelKeyWordSugSearchListAdapter2 adapter2;

	public GlobalHotelKeyWordSugSearchListFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onGetFragmentBundle(Intent intent) {
		keywords = intent.getStringExtra("keywords");
		// cityId falls back to 0 when the extra is missing; both fields must be set before
		// onViewCreated, because loadData reads them there.
		cityId = intent.getIntExtra("cityId", 0);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(
				R.layout.fragment_key_word_sug_search_list, null);

		listView1 = (FlatternListView) contentView
				.findViewById(R.id.listViewFather1);
		listView2 = (FlatternListView) contentView
				.findViewById(R.id.listViewFather2);
		empty = contentView.findViewById(R.id.empty);
		TextView empty_text = (TextView) contentView
				.findViewById(R.id.tv_empty_text);
		empty_text.setText("对不起，未能找到你输入的关键词");
		// The empty view starts hidden and is shown only by parseKeywordSuggest when neither list
		// has rows.
		empty.setVisibility(View.GONE);

		adapter1 = new GlobalHotelKeyWordSugSearchListAdapter2(getActivity());
		adapter2 = new GlobalHotelKeyWordSugSearchListAdapter2(getActivity());
		listView1.setAdapter(adapter1);
		listView2.setAdapter(adapter2);
		other_tip = (TextView) contentView.findViewById(R.id.other_tip);

		ScrollView scrollView = (ScrollView) contentView
				.findViewById(R.id.sug_search_list_scroll);
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				GlobalHotelRestructUtil
						.hideSoftKeyboard(getActivity());
				// Returning false leaves the touch to the scroll view, so scrolling still works
				// and hiding the keyboard is only a side effect.
				return false;
			}
		});

		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Loading starts here rather than in onCreate so that the adapters and list views built in
		// onCreateView exist when the reply is parsed.
		loadData();
	}

	public void loadData() {
		searchGlobalHotelKeywordSuggest(keywords, cityId);
	}


	private void searchGlobalHotelKeywordSuggest(String keyword, int cityId) {
		req = new GlobalHotelGetKeyWordsSuggestNewReq();
		req.keyWord = keyword;
		req.regionId = cityId;
		req.type = 1;
		requestHttp(req, GlobalHotelApi.iHotelKeyWordListSearch,
				StringResponse.class, false);
	}


	private void parseKeywordSuggest(String result) {
		final SugSearchResp resp = JSON.parseObject(result, SugSearchResp.class);
		// The raw JSON is cached under the city id as a string plus the keywords before resp is
		// checked, so a reply that parses to nothing is cached too.
		KeywordSuggestResult.setSugSearchResult("" + cityId, keywords, result);
		if (resp != null && resp.regionSugList != null
				&& resp.regionSugList.size() > 0) {
			adapter1.setItems(resp.regionSugList);
			adapter1.notifyDataSetChanged();
			listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The tap counts only if the position lies within the adapter's rows; the list
					// check below also returns early, before a result is set.
					if (adapter1.getCount() > position) {
						record_kword_sug_position(position);
						Intent intent = new Intent();
						Bundle b = new Bundle();
						if (resp.regionSugList == null
								|| resp.regionSugList.size() <= position)
							return;
						SugSearchItem item = resp.regionSugList.get(position);
						b.putSerializable(SugSearchItem.class.getName(), item);
						intent.putExtras(b);
						// The chosen item travels under its class name as the extra key.
						setFragmentResult(Activity.RESULT_OK, intent);
						finish();
						// Group index 0 makes sendRecordInfo's loop add nothing, so the logged
						// index equals the tapped position in the first list.
						sendRecordInfo(resp.regionSugList, 0, position, item, keywords);
					}
				}
			});
			listView1.setVisibility(View.VISIBLE);
		} else {
			listView1.setVisibility(View.GONE);
		}
		if (resp != null && resp.acrossRegionSugList != null
				&& resp.acrossRegionSugList.size() > 0) {
			adapter2.setItems(resp.acrossRegionSugList);
			adapter2.notifyDataSetChanged();
			other_tip.setVisibility(View.VISIBLE);
			listView2.setVisibility(View.VISIBLE);
			listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (adapter2.getCount() > position) {
						int father_pos = 1;
						// Positions in the second list are offset by the first list's row count:
						// with 3 region rows, tapping position 1 here records "kword_sug_4" and
						// hsn 5.
						record_kword_sug_position(adapter1.getCount() + position);
						Intent intent = new Intent();
						Bundle b = new Bundle();
						if (resp.acrossRegionSugList == null
								|| resp.acrossRegionSugList.size() <= position)
							return;
						SugSearchItem item = resp.acrossRegionSugList
								.get(position);
						b.putSerializable(SugSearchItem.class.getName(), item);
						intent.putExtras(b);
						setFragmentResult(Activity.RESULT_OK, intent);
						finish();
						// father_pos - 1 is 0, so the logged index comes only from the offset
						// position; with 3 region rows and position 1, index and classifyIndex are
						// both "4".
						sendRecordInfo(resp.acrossRegionSugList, father_pos - 1,
								adapter1.getCount() + position, item, keywords);
					}
				}
			});
		} else {
			other_tip.setVisibility(View.GONE);
			listView2.setVisibility(View.GONE);
		}

		// The empty view appears when resp is null or when both lists are null or empty; one
		// non-empty list hides it.
		if (!(resp != null && (((resp.regionSugList != null && resp.regionSugList
				.size() > 0)) || ((resp.acrossRegionSugList != null && resp.acrossRegionSugList
				.size() > 0))))) {
			empty.setVisibility(View.VISIBLE);
		} else {
			empty.setVisibility(View.GONE);
		}

	}

	/**
	 * The index is the list size added father_pos times plus position, e.g. size 4, father_pos 2
	 * and position 1 give 9; classifyIndex keeps the position as passed, and the time is formatted
	 * to the minute.
	 */
	private void sendRecordInfo(List<SugSearchItem> sugSearchItemList, int father_pos, int position,
			SugSearchItem item, String keyword) {
		SugRecordEvenInfo sugRecordEvenInfo = new SugRecordEvenInfo();
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		sugRecordEvenInfo.time = sdf.format(d);
		int countPos = 0;
		for (int i = 0; i < father_pos; i++) {
			if (sugSearchItemList != null) {
				countPos += sugSearchItemList.size();
			}
		}
		countPos+=position;
		sugRecordEvenInfo.index = "" + countPos;
		sugRecordEvenInfo.classifyName = item.typeName;
		sugRecordEvenInfo.classifyIndex = "" + position;
		// Concatenating with "" turns a null keyword or composedName into the text "null" rather
		// than leaving the field null.
		sugRecordEvenInfo.userInput = "" + keyword;
		sugRecordEvenInfo.userSelectSugContent = "" + item.composedName;
		InfoEvent event = new InfoEvent();
		event.put("etinf", sugRecordEvenInfo);
		GlobalMVTTools.recordInfoEvent(getActivity(), "ihotelKwordSugPage",
				"kword_sug_select", event);

	}

	/**
	 * Logs two click events, one generic and one carrying the position, then an info event whose
	 * hsn is one-based: position 0 is sent as 1.
	 */
	private void record_kword_sug_position(int position) {
		GlobalMVTTools.recordClickEvent(getActivity(), "ihotelKwordSugPage", "kword_sug_select");
		GlobalMVTTools.recordClickEvent(getActivity(),"ihotelKwordSugPage", "kword_sug_" + position);
		InfoEvent event=new InfoEvent();
		event.put("hsn",position+1);
		GlobalMVTTools.recordInfoEvent(getActivity(),"ihotelKwordSugPage","dessug",event);
	}

	@SuppressWarnings({"rawtypes", "unchecked", "static-access"})
	@Override
	public void onTaskPost(ElongRequest request, IResponse t) {
		super.onTaskPost(request, t);

		// Requests are told apart by their husky value; only the keyword-search reply is handled.
		switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
			case iHotelKeyWordListSearch:
				if (req != null && req.equals(request.getRequestOption())) {
					// The body is parsed only when checkResponseIsError returns false for it.
					if (!checkResponseIsError(t.toString(), false, true))
						parseKeywordSuggest(t.toString());
				}
				break;
			default:
				break;

		}
	}
	
}
