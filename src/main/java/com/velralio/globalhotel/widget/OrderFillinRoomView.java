/*
 * Shows one room block of an order form: a room label, a list of traveler name rows driven by
 * RoomNameAdapter, and a select-traveler icon. setMaxPersonNumber builds the adapter and a list
 * holding one blank traveler, after which refreshList redraws it. The adapter calls OnUpdate to
 * show or hide the room tip.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.RoomNameAdapter;
import com.velralio.globalhotel.entity.GlobalHotelTraveler;
import com.velralio.globalhotel.widget.downtoast.DownToastView;

import java.util.ArrayList;

public class OrderFillinRoomView extends LinearLayout implements
		RoomNameAdapter.UpdateRoomNumberTipInterface {
	private TextView mTvRoomNumber;
	private LinearListView mMaxHeightListView;
	private RoomNameAdapter mAdapter;
	private Context mContext;
	private int mRoomNumber;
	private ImageView mIvSelectTraveler;
	private View mViewSelectDivider;
	/**
	 * Per-room traveler limit, which stays 2 until setMaxPersonNumber replaces it.
	 */
	public int mMaxRoomPerson = 2;
	private ArrayList<GlobalHotelTraveler> mList;
	DownToastView downToastMsg;
	private View room_number_tip;
	
	/**
	 * Call this before setMaxPersonNumber, because the toast view is handed to the adapter only
	 * when that method builds it.
	 */
	public void setDownToastMsg(DownToastView downToastMsg){
		this.downToastMsg = downToastMsg;
	}

	public OrderFillinRoomView(Context context) {
		this(context, null);
	}

	public OrderFillinRoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		inflate(context, R.layout.activity_order_fillin_room_item, this);
		mMaxHeightListView = (LinearListView) findViewById(R.id.room_list);
		mTvRoomNumber = (TextView) findViewById(R.id.room_number);
		mIvSelectTraveler = (ImageView) findViewById(R.id.iv_select_traveler);
		mViewSelectDivider = findViewById(R.id.view_select_divider);
		room_number_tip=findViewById(R.id.room_number_tip);
	}

	/**
	 * 返回持有的入住旅客List
	 */
	public ArrayList<GlobalHotelTraveler> getItemList(){
		// Returns the same list the adapter shows, so edits to it appear after refreshList.
		return mList;
	}
	
	public void setRoomNumber(int num, int totalNum) {
		mRoomNumber = num;
		// A lone room keeps the plain label, and otherwise the room number is appended: num 2 with
		// totalNum 3 shows the label followed by 2.
		if (mRoomNumber == 1 && totalNum == 1)
			mTvRoomNumber.setText(mContext.getResources().getString(
					R.string.global_hotel_restruct_order_fillin_room));
		else
			mTvRoomNumber
					.setText(mContext.getResources().getString(R.string.global_hotel_restruct_order_fillin_room)
							+ (num));
		
	}

	public void setMaxPersonNumber(int num) {
		mMaxRoomPerson = num;
		room_number_tip.setVisibility(View.GONE);
		// Each call builds a new adapter and a fresh list with one empty traveler, which discards
		// earlier entries, and it hides the tip.
		mAdapter = new RoomNameAdapter(mContext, mMaxRoomPerson,downToastMsg);
		mAdapter.setUpdateRoomNumberTipInterface(this);
		mList = new ArrayList<GlobalHotelTraveler>();
		mList.add(new GlobalHotelTraveler());
		mAdapter.setItems(mList);
		mMaxHeightListView.setAdapter(mAdapter);
	}

	public int getRoomNumber() {
		return mRoomNumber;
	}

	// 外部调用，刷新房间入住名称的listview
	public void refreshList() {
		// setMaxPersonNumber must have run first, since mAdapter is created there.
		mAdapter.setItems(mList);
		mAdapter.notifyDataSetChanged();
	}

	public void setOnClickSelectTravelerListener(OnClickListener listener) {
		mIvSelectTraveler.setOnClickListener(listener);
	}

	/**
	 * @return the mIvSelectTraveler
	 */
	public ImageView getmIvSelectTraveler() {
		return mIvSelectTraveler;
	}

	/**
	 * @return the mViewSelectDivider
	 */
	public View getmViewSelectDivider() {
		return mViewSelectDivider;
	}

	@Override
	public void OnUpdate(boolean isShow) {
		if(isShow){
			room_number_tip.setVisibility(View.VISIBLE);
		}else{
			room_number_tip.setVisibility(View.GONE);
		}
	}

}
