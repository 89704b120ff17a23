/*
 * Fills the order detail's status header: status text, total price, pay type, a tip line that may
 * count down, a status icon and background, and guide buttons. When the bound item has a tip and
 * leftTime above zero, bindData seeds mRecLen and mOrderStatusTip and posts mRunnable. The
 * runnable rewrites the tip each second and writes the remaining seconds back into the item; at
 * zero it stops and asks the host activity to reload. Attach and detach resume and pause the ticks
 * through mCountdownRunning. A nonzero sourceFrom hides the button row and disables the header
 * tap.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.GlobalHotelOrderDetailActivity;
import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelOrderDetailWorkFlow;
import com.velralio.globalhotel.entity.item.OrderDetailStatusItem;
import com.velralio.globalhotel.entity.response.GlobalHotelOrderDetailResponseV2;
import com.velralio.globalhotel.entity.response.OrderDetailButton;
import com.velralio.globalhotel.entity.response.PriceModel;
import com.velralio.globalhotel.service.GlobalHotelOrderDetailLogicService;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.PayDetailUtils;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderDetailStatusItemView extends BaseItemView<OrderDetailStatusItem>
{
	View order_state_head_wrapper, fee_more;

	ImageView order_state_icon, see_more;

	TextView order_state_text, order_state_tip, order_total_price, other_tip,highlight_tv;

	LinearLayout btn_container;
	
	LinearLayout btn_horizontal_container;
	
	/**
	 * Set only when the context is the order detail activity; when it is null, the countdown
	 * neither checks for finishing nor triggers a reload at zero.
	 */
	GlobalHotelOrderDetailActivity mActivity = null;

	Context mContext;

	public OrderDetailStatusItemView(Context context)
	{
		super(context);
		mContext = context;
		if(mContext instanceof GlobalHotelOrderDetailActivity)
		{
			mActivity = (GlobalHotelOrderDetailActivity) mContext;
		}
	}

	@Override
	protected int getResLayout()
	{
		return R.layout.activity_order_detail_item_order_state;
	}
 
	/**
	 * Copied from the item in bindData; 0 keeps the button row and the header tap, and any other
	 * value hides the row and makes the header tap do nothing.
	 */
	int sourceFrom = 0;

	@Override
	protected void initView()
	{
		order_state_head_wrapper = findViewById(R.id.order_state_head_wrapper);
		order_state_icon = (ImageView) findViewById(R.id.order_state_icon);
		see_more = (ImageView) findViewById(R.id.see_more);
		order_state_text = (TextView) findViewById(R.id.order_state_text);
		order_state_tip = (TextView) findViewById(R.id.order_state_tip);
		order_total_price = (TextView) findViewById(R.id.order_total_price);
		other_tip = (TextView) findViewById(R.id.other_tip);
		fee_more = findViewById(R.id.fee_more);
		
		btn_container = (LinearLayout) findViewById(R.id.btn_container);
		highlight_tv = (TextView) findViewById(R.id.highlight_tv);
		btn_horizontal_container = (LinearLayout) findViewById(R.id.btn_horizontal_container);
		// Handler() ties to the looper of the thread running initView, so every tick runs on that
		// thread.
		mHandler = new Handler();
		mRunnable = new Runnable()
		{

			@Override
			public void run()
			{
				// Once the host activity is finishing, the countdown drops any pending tick and
				// stops, leaving mCountdownRunning as it was.
				if((mActivity != null && mActivity.isFinishing()))
				{
					mHandler.removeCallbacks(mRunnable);
					return;
				}
				StyleSpan sp = new StyleSpan(Typeface.BOLD);
				try
				{
					String tip = "";
					if (mRecLen > 0)
					{
						// The cast applies before the division, so 125 seconds gives 125 / 60 = 2
						// and 125 % 60 = 5, and "%@" becomes " 02分05秒 " with a space on each side.
						tip = mOrderStatusTip.replace("%@", String.format(" %02d分%02d秒 ", (int) mRecLen / 60,
								(int) (mRecLen % 60)));
						// The value shown is the one before the decrement; writing it back into
						// the item lets a later bindData of the same item resume from the
						// remaining seconds.
						mRecLen = mRecLen - 1;
						orderDetailStatusItem.leftTime = mRecLen;
						// Removing first keeps at most one tick pending, so extra posts from
						// rebinding or reattaching merge into one chain and don't speed up the
						// count.
						mHandler.removeCallbacks(this);
						mHandler.postDelayed(this, 1000);
					}
					else
					{
						mHandler.removeCallbacks(this);
						mCountdownRunning = false;
						// At zero the tip shows 00分00秒 and no further tick is queued; the detail
						// is reloaded only when the host activity is known.
						tip = mOrderStatusTip.replace("%@", " 00分00秒 ");
						if(mActivity != null)
							mActivity.updateDetail();
					}
					SpannableString spanString = new SpannableString(tip);
					// The bold span runs from the first space to the last, which covers the padded
					// time when the tip has no other spaces; a tip with no space gives a start of
					// -1, setSpan throws, and the catch leaves the previous text for that tick.
					int start = tip.indexOf(" ");
					int stop = tip.lastIndexOf(" ");
					spanString.setSpan(sp, start, stop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					order_state_tip.setText(spanString);
				}
				catch (Exception e)
				{
				}
			}
		};
	}

	@Override
	protected void initListener()
	{
		order_state_head_wrapper.setOnClickListener(this);
		fee_more.setOnClickListener(this);
	}

	OrderDetailStatusItem orderDetailStatusItem;

	@Override
	public void bindData(OrderDetailStatusItem orderDetailStatusItem)
	{
		// bindData needs ihotelOrderStatus to be non-null, since it is read here with no check.
		order_state_text.setText(orderDetailStatusItem.ihotelOrderStatus.orderStatusDes);

		sourceFrom = orderDetailStatusItem.sourceFrom;

		// The foreign-currency total is shown when a currency type is present. Otherwise the RMB
		// total is shown, or nothing when the price detail is missing.
		if (orderDetailStatusItem.priceDetail == null)
		{
			order_total_price.setText("");
		}
		else if (orderDetailStatusItem.priceDetail.totalMoney.fctype != null && !orderDetailStatusItem.priceDetail.totalMoney.fctype.isEmpty())
		{
			// Currency code and amount are joined with no separator, so a code of USD and an
			// amount of 120 show as USD120.
			order_total_price.setText(orderDetailStatusItem.priceDetail.totalMoney.fctype + orderDetailStatusItem.priceDetail.totalMoney.fcMoney);
		}
		else
		{
			order_total_price.setText(orderDetailStatusItem.priceDetail.totalMoney.rmbtype + orderDetailStatusItem.priceDetail.totalMoney.rmbMoney);
		}
		if (null != orderDetailStatusItem.priceDetail && !TextUtils.isEmpty(orderDetailStatusItem.priceDetail.payType))
		{
			// The pay type is shown as given; an empty or missing one clears the line.
			other_tip.setText("" + orderDetailStatusItem.priceDetail.payType);
		}
		else
		{
			other_tip.setText("");
		}

		if (orderDetailStatusItem.ihotelOrderStatus.orderStatusTip != null && !orderDetailStatusItem.ihotelOrderStatus.orderStatusTip.isEmpty())
		{
			// Only a tip with time left starts the countdown; if the tip holds no "%@", it is
			// shown without a time.
			if (orderDetailStatusItem.leftTime > 0)
			{
				mRecLen = orderDetailStatusItem.leftTime;
				mOrderStatusTip = orderDetailStatusItem.ihotelOrderStatus.orderStatusTip;
				mCountdownRunning = true;
				mHandler.post(mRunnable);
			}
			else
			{
				// Each branch that shows fixed text first cancels any pending tick, so an earlier
				// countdown can't overwrite that text.
				mHandler.removeCallbacks(mRunnable);
				mCountdownRunning = false;
				order_state_tip.setText(orderDetailStatusItem.ihotelOrderStatus.orderStatusTip);
			}
		}
		else if (orderDetailStatusItem.ihotelOrderStatus.orderStatusExtraTip != null
				&& !orderDetailStatusItem.ihotelOrderStatus.orderStatusExtraTip.isEmpty())
		{
			mHandler.removeCallbacks(mRunnable);
			mCountdownRunning = false;
			order_state_tip.setText(orderDetailStatusItem.ihotelOrderStatus.orderStatusExtraTip);

		}
		else
		{
			mHandler.removeCallbacks(mRunnable);
			mCountdownRunning = false;
			order_state_tip.setText("");
		}
		order_state_tip.setVisibility(View.VISIBLE);
		// Codes 1, 2 and 4 share one icon and background, 3 has its own, 5, 6, 8, 9 and 10 share a
		// third, and 7 has a fourth; any other code keeps whatever icon and background the view
		// already had.
		switch (orderDetailStatusItem.ihotelOrderStatus.orderStatus)
		{
		case 1:
		case 2:
		case 4:
			order_state_icon.setImageResource(R.drawable.order_detail_state_3);
			// setBackground exists only from API 16, so older devices use setBackgroundDrawable.
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN)  
			{
				order_state_head_wrapper.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.order_detail_state_bg_3));  
			}
			else
			{
				order_state_head_wrapper.setBackground(mContext.getResources().getDrawable(R.drawable.order_detail_state_bg_3));
			}
			break;
		case 3:
			order_state_icon.setImageResource(R.drawable.order_detail_state_2);
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN)  
			{
				order_state_head_wrapper.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.order_detail_state_bg_2));  
			}
			else
			{
				order_state_head_wrapper.setBackground(mContext.getResources().getDrawable(R.drawable.order_detail_state_bg_2));
			}
			break;
		case 5 :
		case 6 :
		case 8 :
		case 9 :
		case 10 :
			order_state_icon.setImageResource(R.drawable.order_detail_state_1);
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN)  
			{
				order_state_head_wrapper.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.order_detail_state_bg_1));  
			}
			else
			{
				order_state_head_wrapper.setBackground(mContext.getResources().getDrawable(R.drawable.order_detail_state_bg_1));
			} 
			break;
		case 7:
			order_state_icon.setImageResource(R.drawable.order_detail_state_4);
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN)  
			{
				order_state_head_wrapper.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.order_detail_state_bg_4));  
			}
			else
			{
				order_state_head_wrapper.setBackground(mContext.getResources().getDrawable(R.drawable.order_detail_state_bg_4));
			}
			break;
		default:
			break;
		}
		// The countdown's first tick runs after this line, so it writes leftTime into the new
		// item; the click handlers also read this field.
		this.orderDetailStatusItem = orderDetailStatusItem;

		// The arrow shows only when the order has a schedule, which onSeeMoreWrokFlowClick also
		// needs.
		if (orderDetailStatusItem.ihotelOrderStatus.orderSchedule == null)
		{
			see_more.setVisibility(View.GONE);

		}
		else
		{
			see_more.setVisibility(View.VISIBLE);
		}
		
		//底部按钮
		setStatusBtnView(orderDetailStatusItem.fixedButton,orderDetailStatusItem.response,orderDetailStatusItem.mListener);
	}

	String mOrderStatusTip;

	long mRecLen;

	Handler mHandler;

	Runnable mRunnable;

	boolean mCountdownRunning = false;

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (mCountdownRunning)
		{
			mHandler.post(mRunnable);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		mHandler.removeCallbacks(mRunnable);
	}
	
	/**
	 * Rebuilds the guide buttons from fixedButton, which must be non-null. The first button of
	 * comment, rge, pay or guarantee type becomes the highlight text, and the logic service
	 * composes every other guide button into the horizontal row.
	 */
	private void setStatusBtnView(ArrayList<OrderDetailButton> fixedButton,final GlobalHotelOrderDetailResponseV2 response,final GlobalHotelOrderDetailLogicService.OnBottomBtnClickListener mListener)
	{
		// Both start hidden, so a rebind with no guide buttons leaves neither on screen.
		highlight_tv.setVisibility(View.GONE);
		btn_container.setVisibility(View.GONE);
		ArrayList<OrderDetailButton> statusButtons = new ArrayList<OrderDetailButton>();
		for(final OrderDetailButton orderDetailButton : fixedButton)
		{
			if(GlobalHotelOrderDetailLogicService.isGuideBtn(orderDetailButton.type))
			{
				statusButtons.add(orderDetailButton);
			}
		}
		if(statusButtons.size() > 0)
		{
			btn_container.setVisibility(View.VISIBLE);
			// Old buttons are removed so that rebinding doesn't stack them.
			btn_horizontal_container.removeAllViews();
			GlobalHotelOrderDetailLogicService service = new GlobalHotelOrderDetailLogicService();
			boolean hasHighLight = false;
			for(int i = 0 ; i < statusButtons.size() ; i ++)
			{
				final OrderDetailButton orderDetailButton = statusButtons.get(i);
				if(orderDetailButton.type == GlobalHotelOrderDetailLogicService.ORDER_DETAIL_BUTTON_TYPE.CommentBtn.type 
					|| orderDetailButton.type == GlobalHotelOrderDetailLogicService.ORDER_DETAIL_BUTTON_TYPE.rgeBtn.type
					|| orderDetailButton.type == GlobalHotelOrderDetailLogicService.ORDER_DETAIL_BUTTON_TYPE.PayBtn.type
					|| orderDetailButton.type == GlobalHotelOrderDetailLogicService.ORDER_DETAIL_BUTTON_TYPE.GuaranteeBtn.type)
				{
					if(!hasHighLight)
					{
						// The button's own statusDesc wins; otherwise the type's default text is
						// used, and an unknown type keeps the previous text.
						if(!TextUtils.isEmpty(orderDetailButton.statusDesc))
						{
							highlight_tv.setText(orderDetailButton.statusDesc);
						}
						else
						{
							GlobalHotelOrderDetailLogicService.ORDER_DETAIL_BUTTON_TYPE btn = GlobalHotelOrderDetailLogicService.ORDER_DETAIL_BUTTON_TYPE.getOrderDetailBtn(orderDetailButton.type);
							if(btn != null)
							{
								highlight_tv.setText(btn.statusDescc);
							}
						}
						// An isCanClick of 0 means clickable: the text is enabled, and a tap
						// passes the button type and response to the listener.
						highlight_tv.setEnabled(orderDetailButton.isCanClick == 0);
						if(orderDetailButton.isCanClick == 0)
						{
							highlight_tv.setOnClickListener(new View.OnClickListener()
							{
								
								@Override
								public void onClick(View v)
								{
									if(mListener != null)
									{
										mListener.OnBottomBtnClick(orderDetailButton.type,response);
									}
								}
							});
						}
						hasHighLight = true;
						highlight_tv.setVisibility(View.VISIBLE);
						// The highlighted button is not added to the row; later buttons of these
						// four types fall through and are added as normal buttons.
						continue;
					}
				}
				btn_horizontal_container.setVisibility(View.VISIBLE);
				View view = service.composeBottomBtn(mContext, orderDetailButton,response, mListener);
				// Each button is 40dp tall, with a 10dp gap on its right unless it is last in
				// statusButtons; with three guide buttons and no highlight, the first two get the
				// gap.
				LinearLayout.LayoutParams llL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(mContext, 40));
				if(i != statusButtons.size() - 1)
				{
					llL.rightMargin = Utils.dip2px(mContext, 10);
				}
				btn_horizontal_container.addView(view, llL);
			}
		}
		
		// This runs after the loop and overrides its visibility: sourceFrom 0 always shows the
		// row, even when it is empty, and any other value hides it.
		if(sourceFrom == 0) 
		{
			btn_horizontal_container.setVisibility(View.VISIBLE);
		}
		else
		{
			btn_horizontal_container.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.order_state_head_wrapper:
			// The header opens the order schedule only when sourceFrom is 0.
			if(sourceFrom == 0 )
			{
				DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_progress");
				onSeeMoreWrokFlowClick();
			}
			break;
		case R.id.fee_more:
			DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_money");
			onFeeMoreClick();
			break;
		default:
			break;
		}
	}

	private void onFeeMoreClick()
	{
		PayDetailUtils.PriceDetailBuilder s = new PayDetailUtils.PriceDetailBuilder(getContext(), orderDetailStatusItem.priceDetail);
		s.show();
	}

	private String getRmbPrice(PriceModel datum)
	{
		if (datum != null && datum.rmbtype != null)
		{
			return datum.rmbtype + bigDecimalFormatReturnString(datum.rmbMoney);
		}
		else
		{
			return null;
		}
	}

	private String getFcPrice(PriceModel datum)
	{
		if (datum != null && datum.fctype != null)
		{
			return datum.fctype + bigDecimalFormatReturnString(datum.fcMoney);
		}
		else
		{
			return null;
		}
	}

	private String bigDecimalFormatReturnString(BigDecimal bigDecimal)
	{
		String s = "";
		if (bigDecimal == null)
		{
			s = "";
		}
		else
		{

			double dou = Math.round(bigDecimal.doubleValue() * 100.0) / 100.0;
			DecimalFormat df = new DecimalFormat("#0.00");
			s = df.format(dou);
		}
		return s;
	}

	/**
	 * Works only when the context implements IGlobalHotelOrderDetailWorkFlow and the order has a
	 * status and a schedule; otherwise the tap does nothing.
	 */
	private void onSeeMoreWrokFlowClick()
	{
		// 接口
		if (getContext() instanceof IGlobalHotelOrderDetailWorkFlow)
		{
			IGlobalHotelOrderDetailWorkFlow inter = (IGlobalHotelOrderDetailWorkFlow) getContext();

			if (orderDetailStatusItem.ihotelOrderStatus == null || orderDetailStatusItem.ihotelOrderStatus.orderSchedule == null)
			{
				return;
			}
			inter.showOrderWorkflowFragment(orderDetailStatusItem.ihotelOrderStatus.orderSchedule);
		}
	}
}
