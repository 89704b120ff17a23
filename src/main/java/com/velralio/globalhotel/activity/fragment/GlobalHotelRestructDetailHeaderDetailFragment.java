/*
 * Shows a hotel description card whose data comes from a serialized HotelDesc in the fragment
 * arguments, keyed by that class's name. onCreateView reads the description and binds the views,
 * so it must run before onViewCreated, which then shows either a no-data message or the
 * description's HTML text and link label. Tapping the tip row calls the host activity's
 * onDetailLayoutClick, but only when that activity implements IGlobalHotelRestructDetail.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.entity.IHotelDetailBase;

public class GlobalHotelRestructDetailHeaderDetailFragment extends Fragment implements View.OnClickListener {
	IHotelDetailBase.HotelDesc mHotelDesc;
	LinearLayout comment_click_tip_content;
	TextView comment_click_tip;
	RelativeLayout comment_content;
	TextView comment_text_content;
	TextView comment_no_data;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Bundle.getSerializable returns null when the key is absent, and onViewCreated treats
		// that null as the no-data case.
		mHotelDesc = (IHotelDetailBase.HotelDesc) getArguments().getSerializable(IHotelDetailBase.HotelDesc.class.getName());
		View v= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_global_hotel_restruct_detail_head_card_detail,null);
		initView(v);
		return v;
	}

	private void initView(View v) {
		comment_click_tip_content=(LinearLayout)v.findViewById(R.id.comment_click_tip_content);	
		// onViewCreated registers a second wrapped listener on this row, which replaces this one
		// once the content is bound.
		comment_click_tip_content.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.globalhotel"));
		comment_click_tip=(TextView)v.findViewById(R.id.comment_click_tip);
		comment_content=(RelativeLayout)v.findViewById(R.id.comment_content);
		comment_text_content=(TextView)v.findViewById(R.id.comment_text_content);
		comment_no_data=(TextView)v.findViewById(R.id.comment_no_data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view,savedInstanceState);
		// With no description, the tip shows a fixed string resource, and the content block is
		// swapped for the no-data text.
		if (mHotelDesc==null) {
			comment_click_tip_content.setVisibility(View.VISIBLE);
			comment_click_tip.setText(getActivity().getResources().getText(R.string.global_hotel_restruct_detail_header_detail_no_data_click_tip));
			comment_content.setVisibility(View.GONE);
			comment_no_data.setVisibility(View.VISIBLE);
		}else {
			comment_click_tip_content.setVisibility(View.VISIBLE);
			// An empty or null content string clears the text view instead of passing it to
			// Html.fromHtml.
			if (TextUtils.isEmpty(mHotelDesc.content)) {
				comment_text_content.setText("");			
			}else {
				comment_text_content.setText(Html.fromHtml(mHotelDesc.content));
			}
			// A missing urlTag leaves the tip blank rather than showing the no-data tip text.
			comment_click_tip.setText(mHotelDesc.urlTag!=null?mHotelDesc.urlTag:"");
			comment_content.setVisibility(View.VISIBLE);
			comment_no_data.setVisibility(View.GONE);
		}
		comment_click_tip_content.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.globalhotel"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_click_tip_content:
			IGlobalHotelRestructDetail callBack=null;
			// getActivity returns null once the fragment is detached, so instanceof is false and
			// the click does nothing, as it also does for a host that does not implement the
			// interface.
			if (getActivity() instanceof IGlobalHotelRestructDetail) {
				callBack=(IGlobalHotelRestructDetail)getActivity();
			}
			if (callBack!=null) {
				callBack.onDetailLayoutClick();
			}
			break;
		}
	}

}
