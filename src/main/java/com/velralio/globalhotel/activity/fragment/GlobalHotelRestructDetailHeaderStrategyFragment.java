/*
 * Shows a card of hotel strategy tips in a height-limited list, filled from an
 * IHotelDetailHotelStrategy found in the fragment arguments. After layout, a posted runnable
 * records the list width and builds the rows with getData. getData measures each tip's single-line
 * width and fits the tips into a budget of four lines. The rows are bound through a SimpleAdapter
 * that maps the "content" key to the strategy_tip text view. Taps on the card root, on the tip row
 * or on any list item all go to onStrateLayoutClick, which passes the strategy object to the host
 * activity.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Fragment;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.entity.IHotelDetailBase;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.MaxHeightListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalHotelRestructDetailHeaderStrategyFragment extends Fragment implements
		View.OnClickListener {
	IHotelDetailBase.IHotelDetailHotelStrategy mIHotelDetailHotelStrategy;
	SimpleAdapter mSimpleAdapter;
	MaxHeightListView strategy_list;
	LinearLayout strategy_click_tip_content;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mIHotelDetailHotelStrategy = (IHotelDetailBase.IHotelDetailHotelStrategy) getArguments()
				.getSerializable(IHotelDetailBase.IHotelDetailHotelStrategy.class.getName());
		View v = LayoutInflater
				.from(getActivity())
				.inflate(
						R.layout.fragment_global_hotel_restruct_detail_head_card_strategy,
						null);
		strategy_click_tip_content = (LinearLayout) v
				.findViewById(R.id.strategy_click_tip_content);
		strategy_click_tip_content.setOnClickListener(new OnClickListenerAgent(this,
				"com.velralio.android.globalhotel"));
		strategy_list = ((MaxHeightListView) v.findViewById(R.id.strategy_list));
		// Every list item gives the same callback, and the tapped position is ignored.
		strategy_list.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				onStrateLayoutClick();
			}
		}, "com.velralio.android.globalhotel"));
		v.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.globalhotel"));
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Posting defers the work until the list has been laid out, so getWidth returns its real
		// width and not 0.
		strategy_list.post(new Runnable() {

			@Override
			public void run() {
				// width is static, so the first non-zero value is kept and reused by every later
				// instance, even if its list is a different width.
				if (width == 0) {
					width = strategy_list.getWidth();
				}
				// The runnable can run after the fragment is detached, and then no adapter is
				// built.
				if(getActivity() != null){
					mSimpleAdapter = new SimpleAdapter(getActivity(), 
							getData(), //数据来源   
							R.layout.strategy_item,//ListItem的XML实现
							new String[] {"content"},        
							new int[] { R.id.strategy_tip
									 });  
					strategy_list.setAdapter(mSimpleAdapter);
				}
				
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Shared by all instances for the life of the process; 0 means the line width is not yet
	 * known.
	 */
	static int width = 0;
	/**
	 * 根据策略描写的长度，动态设置其内容
	 */
	private List<Map<String, Object>> getData(){
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		
		// 控件实际的测量宽度：大致一行的长度
		if(width == 0 && getActivity() != null){
			width = Utils.dip2px(getActivity(), 220);
		}
		int lineNumber = 0;//保存用了多少行
		for (int i = 0; i < mIHotelDetailHotelStrategy.hotelStrategyBriefList.size(); i++) {
			String item = mIHotelDetailHotelStrategy.hotelStrategyBriefList.get(i);
			// Empty or null tips are skipped, and they use up none of the line budget.
			if (TextUtils.isEmpty(item)) {
				continue;
			}
			// If inflating or measuring one tip throws, only that tip is dropped, and the loop
			// moves on to the next one.
			try {
				// item的实际宽度
				View v = LayoutInflater.from(getActivity()).inflate(R.layout.strategy_item,null);
				TextView strategy_tip = (TextView)v.findViewById(R.id.strategy_tip);
				strategy_tip.setText(item);
				Point point = getViewMeasureInfo(v);
				
				int curLines = 1;//当前增加的行数
				// A tip wider than one line is counted as exactly two lines, however long it is;
				// for example, with width 600px a tip measuring 900px costs 2.
				if(point.x > width )
					curLines = 2;
				
				// 每张卡片最多展示4行
				if(lineNumber + curLines > 4 ){		
					break;
				}
				lineNumber += curLines;
				
				Map<String, Object> map = new HashMap<String, Object>();  
				map.put("content", item); 
				list.add(map);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// All three ids lead to the same callback.
		case R.id.strategy_layout:
		case R.id.strategy_list:
		case R.id.strategy_click_tip_content:
			onStrateLayoutClick();
			break;
		}
	}
	
	private void onStrateLayoutClick(){
		IGlobalHotelRestructDetail callBack = null;
		if (getActivity() instanceof IGlobalHotelRestructDetail) {
			callBack = (IGlobalHotelRestructDetail) getActivity();
		}
		// Both the strategy data and a host activity that implements the interface are required;
		// otherwise the tap is ignored.
		if (mIHotelDetailHotelStrategy != null && callBack != null) {
			callBack.onStrateLayoutClick(mIHotelDetailHotelStrategy);
		}
	}
	
	/**
	 * 获取指定控件视图的大小
	 */
	public Point getViewMeasureInfo(View view) {

		// 获取view的类型,width,height
		int widthWrapContent = View.MeasureSpec.makeMeasureSpec(
				View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// The spec has UNSPECIFIED mode and size 0 for both axes, so the view reports its natural
		// size, and text stays on one line where it can.
		int heightWrapContent = widthWrapContent;

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A view inflated with a null parent has no layout params, so wrap-content params are set
		// before measuring.
		view.setLayoutParams(lp);

		view.measure(widthWrapContent, heightWrapContent);

		// 实际的大小
		int controlHeight = view.getMeasuredHeight();
		int controlWidth = view.getMeasuredWidth();

		return new Point(controlWidth, controlHeight);
	}
}
