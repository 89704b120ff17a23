/*
 * Shows a panel where the user picks hotel star levels and a price range, and returns the choice
 * to the caller as a fragment result. onGetFragmentBundle reads the starting price bounds, five
 * star flags and the hotel list request from the intent. onCreateView builds the star buttons and
 * a 0 to 2150 range slider. onViewCreated then sends a filter request, and its response calls
 * initStartData again with the star levels the server reports, greying out the rest. starState
 * must be set before onCreateView, because initStartData indexes it.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.request.HotelListFilterReq;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.HotelListFilterResponse;
import com.velralio.globalhotel.service.IHotelListV2ReqService;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.StartLevelPriceUtil;
import com.velralio.globalhotel.widget.RangeSeekBar;

import java.util.List;

public class GlobalHotelStarPriceFragment extends BaseNetFragment{
	/**
	 * Starting thumb positions of the price slider; reset sets them back to 0 and 2150.
	 */
	float originallowprice;
	float originalhighprice;	
	/**
	 * Five flags in the same order as the starsinfo arrays: index 0 is "all", and indexes 1 to 4
	 * are the two- to five-star buttons; initStartData uses them only to paint the starting
	 * selection.
	 */
	boolean[] starState;
	RangeSeekBar<Float> seekBar;
	TextView textViewPrice;
	TextView hotel_starselect_all;	
	TextView hotel_starselect_two;	
	TextView hotel_starselect_three;	
	TextView hotel_starselect_four;	
	TextView hotel_starselect_five;	
	View reset;
	/**
	 * Star levels from the last filter response; null until one arrives.
	 */
	List<Integer> availStar;
	/**
	 * Holds the incoming list request, from which requestListStarPrice copies every filter except
	 * stars and price.
	 */
	private IHotelListV2ReqService _iHotelListV2ReqService = new IHotelListV2ReqService();
	
	@Override
	public void onGetFragmentBundle(Intent intent) {
		// Ints widened to float; if both extras are missing the slider starts at 0 to 0, which
		// confirm rejects until a thumb is moved.
		originallowprice=intent.getIntExtra("originallowprice", 0);
		originalhighprice = intent.getIntExtra("originalhighprice", 0);
		starState = intent.getBooleanArrayExtra("starState");
		// Later filter requests read their region, dates and other filters from this object.
		IHotelListV2Req iHotelListV2Req = (IHotelListV2Req) intent.getSerializableExtra(IHotelListV2Req.class.getName());
		_iHotelListV2ReqService.set_iHotelListV2Req(iHotelListV2Req);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		GlobalMVTTools.recordShowEvent(getActivity(), "ihotelPricePage");
		View v= LayoutInflater.from(getActivity()).inflate(R.layout.global_hotel_filter_star_price_fragment, null);
		// The star views are looked up first because initStartData uses those fields; passing null
		// enables every star button until the server answers.
		initStartView(v);
		initStartData(null);
		// The slider spans 0 to 2150, and reset restores exactly these bounds.
		seekBar = new RangeSeekBar<Float>(0f,2150f,getActivity()); 
		textViewPrice = (TextView) v.findViewById(R.id.textViewPrice);
		RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.rangeseekbarlayout);
		layout.addView(seekBar);
		seekBar.setSelectedMinValue(originallowprice);
		seekBar.setSelectedMaxValue(originalhighprice);
		seekBar.setNotifyWhileDragging(true);
		seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Float>(){

			@Override
			public void onRangeSeekBarValuesChanged(
					RangeSeekBar<?> bar,
					RangeSeekBar.Thumb thumb, Float oldminValue, Float oldmaxValue,
					Float minValue, Float maxValue) {
				StartLevelPriceUtil.setPriceText(seekBar, textViewPrice, thumb, minValue, maxValue);
			}});
		// The listener fires only on changes, so the price label for the starting bounds is set
		// once here.
		StartLevelPriceUtil.setPriceTextInfo(textViewPrice,originallowprice,originalhighprice);
		v.findViewById(R.id.price_confirm).setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Float values are truncated to ints, so a thumb at 300.7 returns 300.
				int min = (int)seekBar.getSelectedMinValue().floatValue();
				int max = (int)seekBar.getSelectedMaxValue().floatValue();
				// Equal bounds are rejected with a toast and the panel stays open; no result is
				// set.
				if(min==max){
					Toast.makeText(getActivity(), "请选择合理的区间", Toast.LENGTH_SHORT).show();
					return;
				}
				// Star states come from the views' selected flags, not from the starState field,
				// so the result matches what is on screen.
				TextView[] starsinfo = {hotel_starselect_all,hotel_starselect_two,hotel_starselect_three,hotel_starselect_four,hotel_starselect_five};
				boolean[] starstates = new boolean[5];
				for (int m = 0; m < 5; m++) {
					starstates[m] = starsinfo[m].isSelected();
				}
				Intent intent=new Intent();
				intent.putExtra("minprice",min);
				intent.putExtra("maxprice",max);
				intent.putExtra("starState",starstates);
				// The result is set before finish so the caller receives RESULT_OK with the price
				// and star extras.
				setFragmentResult(Activity.RESULT_OK, intent);
				finish();
				GlobalMVTTools.recordClickEvent(getActivity(), "ihotelPricePage", "price_confirm");
			}
		});
		v.findViewById(R.id.blank).setOnClickListener(new android.view.View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Tapping the blank area closes the panel after a 100 ms delay and sets no result.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {					
					@Override
					public void run() {
						finish();
						GlobalMVTTools.recordClickEvent(getActivity(), "ihotelPricePage", "price_dismiss");
					}
				}, 100);			
			}
		});
		return v;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The first request uses the star and price filters of the incoming list request, so the
		// available stars match the current list.
		requestListStarPriceFirst();
	}

	private void initStartView(View v){
		hotel_starselect_all = (TextView)v.findViewById(R.id.hotel_starselect_all);
		hotel_starselect_two = (TextView)v.findViewById(R.id.hotel_starselect_two);
		hotel_starselect_three = (TextView)v.findViewById(R.id.hotel_starselect_three);
		hotel_starselect_four = (TextView)v.findViewById(R.id.hotel_starselect_four);
		hotel_starselect_five = (TextView)v.findViewById(R.id.hotel_starselect_five);
		reset = v.findViewById(R.id.star_price_reset);
	}
	
	/**
	 * Works out which star buttons can be tapped, paints each one and attaches the click
	 * listeners. "All" is always enabled; a null list enables every level, and otherwise button i
	 * is enabled only if the list contains i + 1. For example, availStar [3, 5] enables the three-
	 * and five-star buttons and greys two and four. It runs once with null and again after each
	 * response, and each run replaces the listeners so they capture the new starEnable array.
	 */
	private void initStartData(List<Integer> availStar) {
	// 查找是否有星级
		final boolean[] starEnable = {true,false,false,false,false};
		if(availStar == null){
			starEnable[1]=true;
			starEnable[2]=true;
			starEnable[3]=true;
			starEnable[4]=true;
		}else{
			if(availStar.contains(new Integer(2))) {
				starEnable[1] = true;
			}
			if(availStar.contains(new Integer(3))) {
				starEnable[2] = true;
			}
			if(availStar.contains(new Integer(4))) {
				starEnable[3] = true;
			}
			if(availStar.contains(new Integer(5))) {
				starEnable[4] = true;
			}
		}
		// Painting uses the starState field, so a later call repaints from the starting flags or
		// the reset defaults, not from taps made in between.
		final TextView[] starsinfo = {hotel_starselect_all,hotel_starselect_two,hotel_starselect_three,hotel_starselect_four,hotel_starselect_five};
		for(int i=0;i<starsinfo.length;i++){
			TextView stInfo = starsinfo[i];
			setStarTextColor(stInfo, starEnable[i],starState[i]);
		}
		
		// "All" selects index 0 and clears every level button.
		hotel_starselect_all.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//all点击事件
				setStarTextColor(starsinfo[0], starEnable[0], true);
				setStarTextColor(starsinfo[1], starEnable[1], false);
				setStarTextColor(starsinfo[2], starEnable[2], false);
				setStarTextColor(starsinfo[3], starEnable[3], false);
				setStarTextColor(starsinfo[4], starEnable[4], false);
				GlobalMVTTools.recordClickEvent(getActivity(), "ihotelPricePage", "price_all");
			}
		});
		
		hotel_starselect_two.setOnClickListener(new android.view.View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Taps on a disabled level are ignored. A tap clears "all" and toggles this level.
				// Clearing the last selected level falls back to "all", and selecting all four
				// levels collapses into "all". For example, with two, three and four selected,
				// tapping five leaves only "all" selected. Disabled levels are always unselected,
				// so the all-four case cannot occur while any level is disabled.
				if(starEnable[1]){
					TextView starView = (TextView) v;
					setStarTextColor(starsinfo[0], starEnable[0], false);
					if(starView.isSelected()){
						setStarTextColor(starsinfo[1], starEnable[1], false);		
						if(!starsinfo[1].isSelected() && !starsinfo[2].isSelected() && !starsinfo[3].isSelected() && !starsinfo[4].isSelected()){
							//都没选中设置AllChanged状态
							setStarTextColor(starsinfo[0], starEnable[0], true);
							setStarTextColor(starsinfo[1], starEnable[1], false);
							setStarTextColor(starsinfo[2], starEnable[2], false);
							setStarTextColor(starsinfo[3], starEnable[3], false);
							setStarTextColor(starsinfo[4], starEnable[4], false);
						}
					}else{
						setStarTextColor(starsinfo[1], starEnable[1], true);				
						if(starsinfo[1].isSelected() && starsinfo[2].isSelected() && starsinfo[3].isSelected() && starsinfo[4].isSelected()){
							//全部选中设置AllChanged状态
							setStarTextColor(starsinfo[0], starEnable[0], true);
							setStarTextColor(starsinfo[1], starEnable[1], false);
							setStarTextColor(starsinfo[2], starEnable[2], false);
							setStarTextColor(starsinfo[3], starEnable[3], false);
							setStarTextColor(starsinfo[4], starEnable[4], false);
						}
					}
					GlobalMVTTools.recordClickEvent(getActivity(), "ihotelPricePage", "price_comfort");
				}
			}
		});
		
		hotel_starselect_three.setOnClickListener(new android.view.View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Same toggle and fallback rules as the two-star button, for three stars.
				if(starEnable[2]){
					setStarTextColor(starsinfo[0], starEnable[0], false);
					TextView starView = (TextView) v;
					if(starView.isSelected()){
						setStarTextColor(starsinfo[2], starEnable[2], false);
						if(!starsinfo[1].isSelected() && !starsinfo[2].isSelected() && !starsinfo[3].isSelected() && !starsinfo[4].isSelected()){
							//都没选中设置AllChanged状态
							setStarTextColor(starsinfo[0], starEnable[0], true);
							setStarTextColor(starsinfo[1], starEnable[1], false);
							setStarTextColor(starsinfo[2], starEnable[2], false);
							setStarTextColor(starsinfo[3], starEnable[3], false);
							setStarTextColor(starsinfo[4], starEnable[4], false);
						}
					}else{
						setStarTextColor(starsinfo[2], starEnable[2], true);
						
						if(starsinfo[1].isSelected() && starsinfo[2].isSelected() && starsinfo[3].isSelected() && starsinfo[4].isSelected()){
							//全部选中设置AllChanged状态
							setStarTextColor(starsinfo[0], starEnable[0], true);
							setStarTextColor(starsinfo[1], starEnable[1], false);
							setStarTextColor(starsinfo[2], starEnable[2], false);
							setStarTextColor(starsinfo[3], starEnable[3], false);
							setStarTextColor(starsinfo[4], starEnable[4], false);
						}
					}
					GlobalMVTTools.recordClickEvent(getActivity(), "ihotelPricePage", "price_3star");
				}
			}
		});
		
		hotel_starselect_four.setOnClickListener(new android.view.View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Same toggle and fallback rules, for four stars.
				if(starEnable[3]){
					setStarTextColor(starsinfo[0], starEnable[0], false);
					TextView starView = (TextView) v;
					if(starView.isSelected()){
						setStarTextColor(starsinfo[3], starEnable[3], false);
						if(!starsinfo[1].isSelected() && !starsinfo[2].isSelected() && !starsinfo[3].isSelected() && !starsinfo[4].isSelected()){
							//都没选中设置AllChanged状态
							setStarTextColor(starsinfo[0], starEnable[0], true);
							setStarTextColor(starsinfo[1], starEnable[1], false);
							setStarTextColor(starsinfo[2], starEnable[2], false);
							setStarTextColor(starsinfo[3], starEnable[3], false);
							setStarTextColor(starsinfo[4], starEnable[4], false);
						}
					}else{
						setStarTextColor(starsinfo[3], starEnable[3], true);
						if(starsinfo[1].isSelected() && starsinfo[2].isSelected() && starsinfo[3].isSelected() && starsinfo[4].isSelected()){
							//全部选中设置AllChanged状态
							setStarTextColor(starsinfo[0], starEnable[0], true);
							setStarTextColor(starsinfo[1], starEnable[1], false);
							setStarTextColor(starsinfo[2], starEnable[2], false);
							setStarTextColor(starsinfo[3], starEnable[3], false);
							setStarTextColor(starsinfo[4], starEnable[4], false);
						}
					}
					GlobalMVTTools.recordClickEvent(getActivity(), "ihotelPricePage", "price_4star");
				}
			}
		});
		
		hotel_starselect_five.setOnClickListener(new android.view.View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Same toggle and fallback rules, for five stars.
				if(starEnable[4]){
					setStarTextColor(starsinfo[0], starEnable[0], false);	
					TextView starView = (TextView) v;
					if(starView.isSelected()){
						setStarTextColor(starsinfo[4], starEnable[4], false);
						if(!starsinfo[1].isSelected() && !starsinfo[2].isSelected() && !starsinfo[3].isSelected() && !starsinfo[4].isSelected()){
							//都没选中设置AllChanged状态
							setStarTextColor(starsinfo[0], starEnable[0], true);
							setStarTextColor(starsinfo[1], starEnable[1], false);
							setStarTextColor(starsinfo[2], starEnable[2], false);
							setStarTextColor(starsinfo[3], starEnable[3], false);
							setStarTextColor(starsinfo[4], starEnable[4], false);
						}
					}else{
						setStarTextColor(starsinfo[4], starEnable[4], true);
						if(starsinfo[1].isSelected() && starsinfo[2].isSelected() && starsinfo[3].isSelected() && starsinfo[4].isSelected()){
							//全部选中设置AllChanged状态
							setStarTextColor(starsinfo[0], starEnable[0], true);
							setStarTextColor(starsinfo[1], starEnable[1], false);
							setStarTextColor(starsinfo[2], starEnable[2], false);
							setStarTextColor(starsinfo[3], starEnable[3], false);
							setStarTextColor(starsinfo[4], starEnable[4], false);
						}
					}
					GlobalMVTTools.recordClickEvent(getActivity(), "ihotelPricePage", "price_5star");
				}
			}
		});
		// Reset selects "all", moves the slider to its full 0 to 2150 span and stores the same
		// defaults in the fields, then asks for availability with no star filter and -1 for both
		// prices.
		reset.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				setStarTextColor(starsinfo[0], starEnable[0], true);
				setStarTextColor(starsinfo[1], starEnable[1], false);
				setStarTextColor(starsinfo[2], starEnable[2], false);
				setStarTextColor(starsinfo[3], starEnable[3], false);
				setStarTextColor(starsinfo[4], starEnable[4], false);
				//Price
				seekBar.setSelectedMinValue(0f);
				seekBar.setSelectedMaxValue(2150f);
				GlobalMVTTools.recordClickEvent(getActivity(), "ihotelPricePage", "price_dismiss");
				originallowprice = 0f;
				originalhighprice = 2150f;
				starState = new boolean[]{true,false,false,false,false};
				StartLevelPriceUtil.setPriceTextInfo(textViewPrice,originallowprice,originalhighprice);
				// The response calls initStartData, which repaints from the reset starState and
				// the new availability.
				requestListStarPrice(null, -1, -1);
			}
		});
	}
	
	/**
	 * A disabled button is forced unselected and painted #CCCCCC whatever selected is passed, so
	 * confirm never returns it as chosen; an enabled one is blue when selected and dark grey
	 * otherwise.
	 */
	private void setStarTextColor(TextView textView,boolean enable,boolean selected){
		int COLOR_GRAY = getActivity().getResources().getColor(
				R.color.common_light_black_new);
		int color = getActivity().getResources().getColor(
				R.color.common_blue);
		int COLOR_UNENABLE = Color.parseColor("#CCCCCC");
		if (!enable) {
			textView.setSelected(false);
			textView.setTextColor(COLOR_UNENABLE);
		} else {
			textView.setSelected(selected);
			textView.setTextColor(selected?color:COLOR_GRAY);
		}
	}
	
	private void requestListStarPriceFirst(){
		// Sends the star levels and price bounds of the incoming list request unchanged.
		requestListStarPrice(_iHotelListV2ReqService.get_iHotelListV2Req().starLevels,_iHotelListV2ReqService.get_iHotelListV2Req().lowestPrice,_iHotelListV2ReqService.get_iHotelListV2Req().highestPrice);
	}
	
	/**
	 * Builds the filter request from the stored list request, overriding only star levels and
	 * prices with the arguments. The answer arrives in onTaskPost.
	 */
	private void requestListStarPrice(List<Integer> starLevels,int lowestPrice,int highestPrice){
		HotelListFilterReq mHotelListFilterReq = new HotelListFilterReq();
		mHotelListFilterReq.regionId = _iHotelListV2ReqService.getRegionId();
		mHotelListFilterReq.checkInDate = _iHotelListV2ReqService.getCheckInStrYMD();
		mHotelListFilterReq.checkOutDate = _iHotelListV2ReqService.getCheckOutStrYMD();	
		mHotelListFilterReq.poiInfo = _iHotelListV2ReqService.get_iHotelListV2Req().poiInfo;
		mHotelListFilterReq.hotelName = _iHotelListV2ReqService.get_iHotelListV2Req().hotelName;
		mHotelListFilterReq.hotelId = _iHotelListV2ReqService.get_iHotelListV2Req().hotelId;
		mHotelListFilterReq.lowestPrice = lowestPrice;
		mHotelListFilterReq.highestPrice = highestPrice;
		mHotelListFilterReq.starLevels = starLevels;
		mHotelListFilterReq.hotelBrands = _iHotelListV2ReqService.get_iHotelListV2Req().hotelBrands;
		mHotelListFilterReq.hotelFacilities = _iHotelListV2ReqService.get_iHotelListV2Req().hotelFacilities;
		mHotelListFilterReq.hotelTypes = _iHotelListV2ReqService.get_iHotelListV2Req().hotelTypes;
		mHotelListFilterReq.rankType = _iHotelListV2ReqService.get_iHotelListV2Req().rankType;
		mHotelListFilterReq.historyHotelIds = _iHotelListV2ReqService.get_iHotelListV2Req().historyHotelIds; 
		mHotelListFilterReq.otaFilter = _iHotelListV2ReqService.get_iHotelListV2Req().otaFilter;
		mHotelListFilterReq.roomInfos = _iHotelListV2ReqService.get_iHotelListV2Req().roomInfos;
		mHotelListFilterReq.latlngInfo = _iHotelListV2ReqService.get_iHotelListV2Req().latlngInfo;
		mHotelListFilterReq.tagList = _iHotelListV2ReqService.get_iHotelListV2Req().tagList;
		requestHttp(mHotelListFilterReq, GlobalHotelApi.getFilterType, StringResponse.class, true);
	}
	
	@Override
	public void onTaskPost(ElongRequest request, IResponse response) {
		super.onTaskPost(request, response);
		// Dispatches on the API enum attached to the request option; only getFilterType responses
		// are handled here.
		switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
		case getFilterType:
			parseFilterResponse(request.getRequestOption(), response);
			break;
		}
	}
	
	private void parseFilterResponse(RequestOption option, IResponse response) {
		// A response that arrives after the fragment is detached is dropped, because initStartData
		// needs getActivity for its colours.
		if(isAdded()==false)
		{
			return;
		}
		// The body is parsed before the error check, but its fields are read only if the check
		// passes.
		HotelListFilterResponse hotelListFilterResponse = JSON.parseObject(response.toString(),
				HotelListFilterResponse.class);
		if (checkResponseIsError(response.toString(), false, true)) {
			return;
		} else {
			// Stores the levels the server reports and rebuilds the star buttons from them.
			availStar = hotelListFilterResponse.availStar;
			initStartData(availStar);
		}
	}
}
