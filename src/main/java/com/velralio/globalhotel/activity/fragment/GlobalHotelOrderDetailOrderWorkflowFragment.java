/*
 * Shows an order's processing timeline with its action button and a customer-service phone picker,
 * and slides the page in and out. onGetFragmentBundle takes the order status, OrderSchedule and
 * order number from the intent. onCreateView binds the views, and onViewCreated then calls
 * resetView, which fills the list, the button row and the phone link from mOrderSchedule. Button
 * clicks are logged and passed to the host activity when it implements
 * IGlobalHotelOrderDetailWorkFlow. The back key sets a cancelled result, plays the slide in
 * reverse and removes the fragment.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelOrderDetailWorkFlow;
import com.velralio.globalhotel.adapter.GlobalHotelOrderDetailOrderCallPhonedapter;
import com.velralio.globalhotel.adapter.GlobalHotelOrderDetailOrderWorkFlowAdapter;
import com.velralio.globalhotel.entity.OrderWorkFlowEntity;
import com.velralio.globalhotel.entity.response.GlobalHotelOrderDetailResponseV2;
import com.velralio.globalhotel.entity.response.OrderDetailButton;
import com.velralio.globalhotel.entity.response.OrderSchedule;
import com.velralio.globalhotel.entity.response.OrderScheduleItem;
import com.velralio.globalhotel.service.GlobalHotelOrderDetailLogicService;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GlobalHotelOrderDetailOrderWorkflowFragment extends
		BaseFragment {
	LinearLayout order_progress_contains_layout;
	FrameLayout layout_order_back;
	TextView tv_order_num;
	ListView lv_workflow;
	LinearLayout btn_layout;
	TextView tv_tel;
	String mOrderNum;
	/**
	 * Source of every section in resetView; when null, the timeline stays empty and no button or
	 * phone link is set up.
	 */
	OrderSchedule mOrderSchedule;
	ListView tel_list;
	/**
	 * Kept as a field so the dial callback can dismiss the popup before starting the dialer.
	 */
	private PopupWindow popUpWindow = null;
	/**
	 * Read from the "orderStatus" extra, 0 when absent; only used to choose the event name for
	 * button type 2.
	 */
	long orderStatus;
	
	/**
	 * Only OnBottomBtnClick does work here; every other callback is empty, so those actions do
	 * nothing from this page.
	 */
	GlobalHotelOrderDetailLogicService.OnBottomBtnClickListener btnClickListener =  new GlobalHotelOrderDetailLogicService.OnBottomBtnClickListener(){
		@Override
		public void refreshOrderDetail() {
			
		} 
		@Override
		public void getOmsCancelTip(GlobalHotelOrderDetailResponseV2 response) {
		}
		@Override
		public void nonMemberCancelOMSOrder(
				GlobalHotelOrderDetailResponseV2 response) {
			
		}
		@Override
		public void OnBottomBtnClick(int type, GlobalHotelOrderDetailResponseV2 response) {
			// Types 1 to 4 each log their own click event, and type 2 logs a different event when
			// orderStatus is 10. Any other type logs nothing but is still forwarded below.
			switch (type) {
			case 1:
				DataCollectUtils.recordClickEvent("ihotelOrderProgressPage", "order_detail_progress_pay");
				break;
			case 2:
				if (orderStatus == 10) {
					DataCollectUtils.recordClickEvent("ihotelOrderProgressPage", "order_detail_progress_reguarantee");
				} else {
					DataCollectUtils.recordClickEvent("ihotelOrderProgressPage", "order_detail_progress_guarantee");
				}
				break;
			case 3:
				DataCollectUtils.recordClickEvent("ihotelOrderProgressPage", "order_detail_progress_corfirm");
				break;
			case 4:
				DataCollectUtils.recordClickEvent("ihotelOrderProgressPage", "order_detail_progress_comment");
				break;
			}
			// The host receives mOrderSchedule.orderStatusButton, not the response argument; if
			// the activity does not implement the interface, the click is only logged.
			if (getActivity() instanceof IGlobalHotelOrderDetailWorkFlow) {
				IGlobalHotelOrderDetailWorkFlow inter = (IGlobalHotelOrderDetailWorkFlow)getActivity();
				inter.onOrderWorkflowBtnClick(mOrderSchedule.orderStatusButton);
			}
		}
		
		@Override
		public void cancelGlobalOrder(GlobalHotelOrderDetailResponseV2 response) {
			
		}
		
		@Override
		public void urgeOrder(GlobalHotelOrderDetailResponseV2 response) {
			
		}
		@Override
		public void getCashBackInfo(GlobalHotelOrderDetailResponseV2 response) {
			
		}
	
	};

	@Override
	public void onGetFragmentBundle(Intent intent) {
		orderStatus = intent.getLongExtra("orderStatus", 0);
		mOrderSchedule = (OrderSchedule) intent.getSerializableExtra(OrderSchedule.class.getName());
		// Read with getSerializableExtra and cast, so the extra must have been put as a String;
		// when it is absent, the result is null and the order-number line is empty.
		mOrderNum = (String)intent.getSerializableExtra("orderNum");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.global_hotel_order_detail_order_workflow, null);
		// Views are only bound here and are filled later from onViewCreated through resetView, so
		// resetView needs onCreateView to have run first.
		initView(v);
		DataCollectUtils.recordShowEvent("ihotelOrderProgressPage");
		return v;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		resetView();
	}
	@SuppressWarnings("deprecation")
	private void initView(View v) {
		order_progress_contains_layout = (LinearLayout) v.findViewById(R.id.order_progress_contains_layout);
		layout_order_back = (FrameLayout) v.findViewById(R.id.layout_order_back);
		TextView tv_title = (TextView) v.findViewById(R.id.common_head_title);
		tv_title.setVisibility(View.VISIBLE);
		View backLayout = v.findViewById(R.id.common_head_back);
		backLayout.setOnClickListener(this);
		tv_title.setText("订单处理明细");
		tv_order_num = (TextView) v.findViewById(R.id.tv_order_num);
		lv_workflow = (ListView) v.findViewById(R.id.lv_workflow);
		btn_layout = (LinearLayout) v.findViewById(R.id.btn_layout);
		tv_tel = (TextView) v.findViewById(R.id.tv_tel);
	}
	
	
	public void resetView() {
		tv_order_num.setText(TextUtils.isEmpty(mOrderNum) ? "" : "订单号：" + mOrderNum);
		// Each schedule item maps to one OrderWorkFlowEntity, copying date, time, status
		// description and content.
		if (mOrderSchedule != null && mOrderSchedule.orderSchedule != null) {
			List<OrderWorkFlowEntity> list = new ArrayList<OrderWorkFlowEntity>();
			for (OrderScheduleItem mOrderScheduleItem : mOrderSchedule.orderSchedule) {
				OrderWorkFlowEntity entity = new OrderWorkFlowEntity();
				entity.date = mOrderScheduleItem.orderDate;
				entity.time = mOrderScheduleItem.orderTime;
				entity.status = mOrderScheduleItem.statusDesc;
				entity.desc = mOrderScheduleItem.content;
				list.add(entity);
			}
			// After reversing the server order, the first entry is flagged isCurPoint and the last
			// isLastestPoint. For items A, B, C the list becomes C, B, A, with C current and A
			// last; a single item gets both flags.
			Collections.reverse(list);
			if (list.size() > 0) {
				list.get(0).isCurPoint = true;
				list.get(list.size() - 1).isLastestPoint = true;
			}
			GlobalHotelOrderDetailOrderWorkFlowAdapter adapter = new GlobalHotelOrderDetailOrderWorkFlowAdapter();
			adapter.setData(list);
            lv_workflow.setAdapter(adapter);
            // The slide-in runs only when a schedule list exists.
            startAnimation();
		}

		// Cleared first so a second resetView does not stack a second button row.
		btn_layout.removeAllViews();
		if (mOrderSchedule != null && mOrderSchedule.orderStatusButton != null) {
			btn_layout.setVisibility(View.VISIBLE);
			OrderDetailButton mOrderDetailButton = mOrderSchedule.orderStatusButton;
			GlobalHotelOrderDetailLogicService mService = new GlobalHotelOrderDetailLogicService();
			// composeBottomBtn builds the button view, and its clicks come back through
			// btnClickListener. The view is then padded 20dp on each side, converted to pixels for
			// the current density.
			View v = mService.composeBottomBtn(getActivity(), mOrderDetailButton, null, btnClickListener);
			btn_layout.addView(v);
	        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
	        		LinearLayout.LayoutParams.WRAP_CONTENT, 
	        		LinearLayout.LayoutParams.WRAP_CONTENT); 
	        v.setPadding(Utils.dip2px(getActivity(), 20), 0, Utils.dip2px(getActivity(), 20), 0);
	        v.setLayoutParams(lllp);

		}
		
		// The phone link is wired only when at least one number exists; it opens the popup shown
		// at layout_order_back.
		if (mOrderSchedule != null && mOrderSchedule.serviceTels != null && mOrderSchedule.serviceTels.size() >= 1) {
			tv_tel.setVisibility(View.VISIBLE);
		    tv_tel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initPopupWindow(layout_order_back);
				}
			});
		}
	}
	
	private void initPopupWindow(View parent) {
		List<OrderSchedule.CustomerServiceTel> serviceTelsList = mOrderSchedule.serviceTels;
		
		final View popView = getActivity().getLayoutInflater().inflate(R.layout.order_detail_customer_service_tel,
				null);
		popView.startAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.gh_fadein));
		// The popup covers the whole window and is focusable, so it takes touches and key events
		// while it is shown.
		popUpWindow = new PopupWindow(popView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popUpWindow.setBackgroundDrawable(new ColorDrawable(
				0x99000000));
		popUpWindow.setAnimationStyle(R.style.popoutwindow_animation);
		popUpWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		final LinearLayout tel_popup = ((LinearLayout) popView
				.findViewById(R.id.tel_popup));
		tel_popup.startAnimation(AnimationUtils.loadAnimation(
				getActivity(), R.anim.gh_slide_down_in));

		Button cancel = (Button) popView
				.findViewById(R.id.item_popupwindows_cancel);

		// Tapping the backdrop or the cancel button closes the popup; the exit animations are
		// started just before dismiss is called.
		View.OnClickListener closeListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popView.startAnimation(AnimationUtils.loadAnimation(
						getActivity(), R.anim.gh_fadein));
				tel_popup.startAnimation(AnimationUtils.loadAnimation(
						getActivity(), R.anim.gh_slide_down_out));
				popUpWindow.dismiss();
			}
		};
		popView.setOnClickListener(closeListener);
		cancel.setOnClickListener(closeListener);
		//获取客服电话
		tel_list = (ListView) popView
				.findViewById(R.id.tel_list);
		// With no numbers, the list gets no adapter and stays empty.
		if (serviceTelsList != null) {
			GlobalHotelOrderDetailOrderCallPhonedapter phoneAdapter = new GlobalHotelOrderDetailOrderCallPhonedapter(new GlobalHotelOrderDetailOrderCallPhonedapter.CallBack() {

				@Override
				public void call(String tel) {
					if (popUpWindow != null) {
						popUpWindow.dismiss();
					}
					// ACTION_DIAL opens the dialer with the number filled in and does not place
					// the call; NEW_TASK starts it in its own task.
					Intent intent = new Intent(Intent.ACTION_DIAL);
					Uri data = Uri.parse("tel:" + tel);
					intent.setData(data);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivity().startActivity(intent);
				}
			});
			phoneAdapter.setData(serviceTelsList);
			tel_list.setAdapter(phoneAdapter);
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		// The back key is consumed only while the fragment is attached; otherwise the base class
		// handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK && isAdded()) {
			back();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void back() {
		// RESULT_CANCELED with no data is set before the fragment is removed.
		setFragmentResult(Activity.RESULT_CANCELED, null);
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (ft != null) {
			// The reversed slide starts before the removal commits; finish() is then called from
			// the animation's end callback.
			finishAnimation();
			ft.remove(this);
			ft.commit();
		}
		DataCollectUtils.recordClickEvent("ihotelOrderProgressPage", "order_detail_progress_back");
	}

	public void startAnimation() {
		// Clearing any running animation first lets the new one start from its beginning.
		order_progress_contains_layout.clearAnimation();
		order_progress_contains_layout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.gh_slide_left_in));
	}
	
	public void finishAnimation() {
		order_progress_contains_layout.clearAnimation();
		Animation finishAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.gh_slide_left_in);
		// Runs the entry slide backwards so the page slides out.
		finishAnim.setInterpolator(new Interpolator() {
			@Override
			public float getInterpolation(float input) {
				// At input 0 this returns 1, and at input 1 it returns 0, so the animation plays
				// from its end state back to its start; at 0.25 it is at 0.75.
				return 1f - input;
			}
		});
		finishAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// finish() runs only once the slide-out has ended.
				finish();
			}
		});
		order_progress_contains_layout.startAnimation(finishAnim);
	}

}
