/*
 * Fills an older-style hotel detail header with a star-level label, a comment score and count, and
 * the hotel address, and passes taps on its three rows to the host activity. onGetFragmentBundle
 * stores the comment summary and the two address strings from an Intent. onCreateView inflates the
 * layout and initView caches its views. onViewCreated then calls resetView, which reads those
 * stored fields, so the Intent must be delivered before the view is created. Row taps go through
 * onClick to the host activity's IGlobalHotelRestructDetailCallBack methods.
 */
package com.velralio.globalhotel.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetailCallBack;
import com.velralio.globalhotel.entity.IHotelDetailBase;

public class GlobalHotelRestructDetailHeaderOlderFragment extends
		GlobalHotelRestructDetailHeaderBaseFragment implements View.OnClickListener {

	private LinearLayout linearlayout_info_global_hotel_restruct_details ,//酒店详情
	linearlayout_comment_global_hotel_restruct_details,//点评
	linearlayout_location_global_hotel_restruct_details;// 位置
	// 展示信息
	private ImageView img_wifi_global_hotel_restruct_details,//wifi
	img_comment_hoteldetail_global_hotel_restruct_details;// 点评的图片小点图标		

	private TextView tv_comment_global_hotel_restruct_details,//点评
						tv_starlevel_global_hotel_restruct_details,//星级
						tv_seecomment_global_hotel_restruct_details,//"查看点评"
						tv_location_global_hotel_restruct_details;//地点描述

	private TextView tv_commentcount_global_hotel_restruct_details;// 点评的精确数字描述如:288条

	IHotelDetailBase.HotelDesc mHotelDesc;
	IHotelDetailBase.IHotelCommentSimple mIHotelCommentSimple;

	String hotelAddressCn;
	String hotelAddressEn;

	@Override
	public void onGetFragmentBundle(Intent extras) {
		// Each object extra is looked up with its class name as the key. A missing comment summary
		// leaves mIHotelCommentSimple null; resetView catches the resulting exceptions or checks
		// for null, and shows 暂无.
		mHotelDesc = (IHotelDetailBase.HotelDesc) extras.getSerializableExtra(IHotelDetailBase.HotelDesc.class.getName());
		mIHotelCommentSimple = (IHotelDetailBase.IHotelCommentSimple) extras.getSerializableExtra(IHotelDetailBase.IHotelCommentSimple.class.getName());
		hotelAddressCn = extras.getStringExtra("hotelAddressCn");
		hotelAddressEn = extras.getStringExtra("hotelAddressEn");
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated with no parent, and the fragment framework attaches the returned
		// view to the container itself.
		View fragmentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_global_hotel_restruct_detail_head_older, null);
		// initView only caches view references; nothing is filled in until resetView runs from
		// onViewCreated.
		initView(fragmentView);
		return fragmentView;
	}

	private void initView(View fragmentView) {

		//** 星级  wifi   点评  点评条数 */
		tv_starlevel_global_hotel_restruct_details=(TextView)fragmentView
				.findViewById(R.id.tv_starlevel_global_hotel_restruct_details);
		
		img_wifi_global_hotel_restruct_details=(ImageView)fragmentView
				.findViewById(R.id.img_wifi_global_hotel_restruct_details);
		
		tv_comment_global_hotel_restruct_details=(TextView)fragmentView
				.findViewById(R.id.tv_comment_global_hotel_restruct_details);
		
		tv_commentcount_global_hotel_restruct_details=(TextView)fragmentView
				.findViewById(R.id.tv_commentcount_global_hotel_restruct_details);
		
		
		tv_location_global_hotel_restruct_details=(TextView)fragmentView
				.findViewById(R.id.tv_location_global_hotel_restruct_details);


		/***整个三个布局**/
		linearlayout_info_global_hotel_restruct_details=(LinearLayout)fragmentView
				.findViewById(R.id.linearlayout_info_global_hotel_restruct_details);
		
		//酒店点评
		linearlayout_comment_global_hotel_restruct_details=(LinearLayout)fragmentView
				.findViewById(R.id.linearlayout_comment_global_hotel_restruct_details);
		//酒店位置
		linearlayout_location_global_hotel_restruct_details=(LinearLayout)fragmentView
				.findViewById(R.id.linearlayout_location_global_hotel_restruct_details);

		//酒店位置描述
		tv_location_global_hotel_restruct_details=(TextView)fragmentView
				.findViewById(R.id.tv_location_global_hotel_restruct_details);

		/*显示数据的描述*/
		//查看点评  箭头
		tv_seecomment_global_hotel_restruct_details = (TextView) fragmentView.findViewById(R.id.tv_seecomment_global_hotel_restruct_details);
		
		img_comment_hoteldetail_global_hotel_restruct_details=(ImageView)fragmentView
				.findViewById(R.id.img_comment_hoteldetail_global_hotel_restruct_details);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after initView has cached every view that resetView writes to.
		resetView();
	}

	@Override
	public void resetView() {
		
		// resetView can run again on the same views, so the arrow and hint hidden by an earlier
		// call with no comments are made visible first.
		tv_seecomment_global_hotel_restruct_details.setVisibility(View.VISIBLE);
		img_comment_hoteldetail_global_hotel_restruct_details.setVisibility(View.VISIBLE);

		
			/**酒店星级*/
			String  starString="暂无";
			// Stays 0 when parsing fails, so the score text set below first reads 0.0分 and is then
			// replaced with 暂无.
			double  hotelStar=0;
			
				try {
					// The label is derived from commentScore, and the branches are tested
					// top-down, so an exact value wins over the range below it. For example, 5.5
					// gives 豪华型, 5.0 gives 五星, 4.7 gives 高档型, 4.0 gives 四星, 4.2 falls through to
					// 舒适型, 3.2 falls through to 经济, and a negative score gives an empty label.
					hotelStar=Double.parseDouble(mIHotelCommentSimple.commentScore);
					if(hotelStar >5){
						starString="豪华型";
					}else if(hotelStar == 5){
						starString="五星";
					}else if(hotelStar >= 4.5){
						starString="高档型";
					}else if(hotelStar == 4){
						starString="四星";
					}else if(hotelStar >= 3.5){
						starString="舒适型";
					}else if(hotelStar == 3){
						starString="三星";
					}else if(hotelStar >= 0){
						starString="经济";
					}else{
						starString="";
					}
				} catch (Exception e) {
					// Reached for a null summary, a null score or non-numeric text; the label
					// stays 暂无 and hotelStar stays 0.
					e.printStackTrace();
				}
				tv_starlevel_global_hotel_restruct_details.setText(starString);
			
		// The comment row starts out clickable and is switched off only when there is neither a
		// score nor a comment count.
		linearlayout_comment_global_hotel_restruct_details.setClickable(true);

		/**显示点评分数*/
		tv_comment_global_hotel_restruct_details.setText(hotelStar+"分");
		//显示点评条数
		int totalCount = 0;
		if(mIHotelCommentSimple != null) {
			totalCount = mIHotelCommentSimple.commentCount;
		}
		tv_commentcount_global_hotel_restruct_details.setText(totalCount+"条");
		// A count of 0 replaces the 0条 text with 暂无.
		if(totalCount == 0) {
			tv_commentcount_global_hotel_restruct_details.setText("暂无");
		}

		float fscroe = 0.0f;
		// The score is parsed a second time, as a float. Any failure, including a null summary,
		// leaves 0, and 0 is handled the same as having no score.
		try {
			if(mIHotelCommentSimple.commentScore != null){
				fscroe = Float.valueOf(mIHotelCommentSimple.commentScore);
			}
		} catch (Exception e) {
		}
		if(fscroe == 0.0f) {
			tv_comment_global_hotel_restruct_details.setText("暂无");
		}
		
		// With no score and no comments there is nothing to open, so the see-comment hint and its
		// arrow are removed from the layout.
		if(totalCount == 0 && fscroe == 0.0f){
			tv_seecomment_global_hotel_restruct_details.setVisibility(View.GONE);
			img_comment_hoteldetail_global_hotel_restruct_details.setVisibility(View.GONE);
			linearlayout_comment_global_hotel_restruct_details.setClickable(false);
		}

		//设置每个布局点击事件
		linearlayout_info_global_hotel_restruct_details.setOnClickListener(this);
		linearlayout_comment_global_hotel_restruct_details.setOnClickListener(this);
		// setOnClickListener makes a view clickable again, so the no-comment state is applied after it.
		linearlayout_comment_global_hotel_restruct_details.setClickable(totalCount != 0 || fscroe != 0.0f);
		linearlayout_location_global_hotel_restruct_details.setOnClickListener(this);

		//酒店位置描述
		tv_location_global_hotel_restruct_details.setText(hotelAddressCn+"("+hotelAddressEn+")");
		
	}

	@Override
	public void onClick(View v) {
		// The host activity is used only if it implements IGlobalHotelRestructDetailCallBack;
		// otherwise a tap does nothing. Each of the three row ids maps to one callback method.
		IGlobalHotelRestructDetailCallBack callBack = null;
		switch (v.getId()) {
		case R.id.linearlayout_info_global_hotel_restruct_details://酒店信息
			if(getActivity() instanceof IGlobalHotelRestructDetailCallBack){
				callBack = (IGlobalHotelRestructDetailCallBack) getActivity();
			}
			if(callBack != null)callBack.onDetailLayoutClick();
			break;
		case R.id.linearlayout_comment_global_hotel_restruct_details://点评
			if(getActivity() instanceof IGlobalHotelRestructDetailCallBack){
				callBack = (IGlobalHotelRestructDetailCallBack) getActivity();
			}
			if(callBack != null)callBack.onCommentLayoutClick();
			break;
		case R.id.linearlayout_location_global_hotel_restruct_details://位置
			if(getActivity() instanceof IGlobalHotelRestructDetailCallBack){
				callBack = (IGlobalHotelRestructDetailCallBack) getActivity();
			}
			if(callBack != null)callBack.onLocationLayoutClick();
			break;
		}
	}


}
