package com.velralio.globalhotel.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.activity.fragment.OrderFillinFirstLoadingFragmentDialog;
import com.velralio.globalhotel.adapter.RoomNameAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.dialogutil.DialogUtils;
import com.velralio.globalhotel.entity.GlobalHotelTraveler;
import com.velralio.globalhotel.entity.response.ActivityCode;
import com.velralio.globalhotel.entity.response.CheckProductPriceResp;
import com.velralio.globalhotel.entity.response.FixAndBiddingObject;
import com.velralio.globalhotel.entity.response.IHotelCancelTypeInfo;
import com.velralio.globalhotel.entity.response.IHotelDetailPriceDetail;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.IHotelProductResp;
import com.velralio.globalhotel.entity.response.IHotelSpecailNeedSelect;
import com.velralio.globalhotel.entity.response.TravelInsuranceResp;
import com.velralio.globalhotel.entity.response.TravelInsuranceUser;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.widget.LinearListView;
import com.velralio.globalhotel.widget.ObservableScrollView;
import com.velralio.globalhotel.widget.downtoast.DownToastView;
import com.velralio.globalhotel.widget.loadview.mvc.imp.MVCNormalHelper;
import com.velralio.globalhotel.widget.loadview.mvc.imp.NormalLoadViewFactory;
import com.velralio.globalhotel.widget.pop.PriceChangeBottomPopView;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GlobalHotelRestructBaseOrderFillinActivity extends BaseNetActivity<IResponse<?>>
		implements GlobalHotelRestructUtil.IValueSelectorListener, ObservableScrollView.ScrollViewListener {


    protected LinearLayout mFCodeContent;
    protected LinearLayout mHappyGiftContent;
    protected LinearLayout mLlHotelPromotionContent;

    /** 特殊要求 */
    protected TextView mTvSpecialNeed;

    /** 旅行保险开关是否打开 */
    private boolean mTravelInsuranceSwitchOn = false;

    protected boolean isCheckCancelInsurance;

    /**
     * 价格变化提示
     */
    protected PriceChangeBottomPopView popView;

    protected int mRoomNum = 0;
	protected LinearListView mMaxHeightListView;
	protected DownToastView downToastMsg;

	private IHotelProductResp resp = new IHotelProductResp();
	protected CheckProductPriceResp mCheckProductPriceResp;
    /** 当前使用的优惠码 */
    protected ActivityCode mIhotelCouponCodeChecked = new ActivityCode();
    /** 当前的福利 */
    protected ArrayList<FixAndBiddingObject> mIhotelHappyGiftListChecked = new ArrayList<FixAndBiddingObject>();

    /**
     * 填写旅客信息列表
     */
    protected ArrayList<GlobalHotelTraveler> mTravelerList;
    protected RoomNameAdapter mRoomNameAdapter;

    /**
     * 床型
     */
    protected IHotelDetailV2Result.IHotelBedType mSelectBedType;

    /** 可订的旅行保险 */
    protected TravelInsuranceResp mTravelInsuranceResp;

    protected List<IHotelSpecailNeedSelect> mSpecialNeedList;

    private IHotelCancelTypeInfo mCancelTypeInfo;

    protected View activity_gap;

    MVCNormalHelper mvcHelper;
    NormalLoadViewFactory loadViewFactory;
    ImageView iv_anim_tag;
    LinearLayout fillin_scrollview_inner_layout_list_item;
    RelativeLayout fillin_scrollview_inner_layout, fillin_scrollview_inner_layout_anim_layout;
    class MvcIData {
        IResponse<?> t;
    }
    class TravelInsuranceSwitchEntity {
        public boolean isSwichChecked;
        public boolean mTravelInsuranceSwitchOn;
    }
    
    protected void setProductRedAndnsureIInfo() {
        // Only a value of 1 turns the cancel-insurance option on.
        isCheckCancelInsurance = resp.cancelButtonOn == 1;
        if (resp.checkProductPriceResp != null) {
            mCheckProductPriceResp = resp.checkProductPriceResp;
            if (mCheckProductPriceResp.travelInsuranceResp != null) {
                mTravelInsuranceResp = mCheckProductPriceResp.travelInsuranceResp;
            }
            // Keeps the empty default coupon when the response has none, so the field is never set
            // to null here.
            if (mCheckProductPriceResp.curActivityCode != null) {
                mIhotelCouponCodeChecked = mCheckProductPriceResp.curActivityCode;
            }
            if (mCheckProductPriceResp.fixandbiddingActivities != null) {
                // Appends to the current list rather than replacing it, so repeated calls
                // accumulate entries.
                mIhotelHappyGiftListChecked.addAll(mCheckProductPriceResp.fixandbiddingActivities);
            }
        }
        mCancelTypeInfo = resp.cancelTypeInfo;
    }

    private void refreshProductInfo(int roomNum, boolean initInsuranceNumber) {
        initHotelRoom();
        showInvoice();
        showGiftCards();
        showCancelInsurance();// 退保险开关
        // Passes the current mRoomNum as the old count and roomNum as the new one.
        onRoomNumChanged(mRoomNum, roomNum);
        showFcodeAndRedSwitch();
        showCancelPolicy();
        showProductPrice();
        setAgodaAdv();
        setHotelProductAgodaAdvChecked();
        setSpecialNeedText();
        showTravelInsurance(initInsuranceNumber);
        // 未选特殊需求和床型时，显示产品的特殊需求提示
        if ((mSpecialNeedList == null || mSpecialNeedList.size() == 0) && mSelectBedType == null && !TextUtils.isEmpty(resp.specialNeedsInfoStr)) {
            mTvSpecialNeed.setText(resp.specialNeedsInfoStr);
            mTvSpecialNeed.setTextColor(getResources().getColor(R.color.light_dark));
        }
        updateEmailNecessary();// 是否要显示邮件地址
        // 活动模块均不可见时隐藏间隔
        if (mFCodeContent.getVisibility() == View.VISIBLE || mLlHotelPromotionContent.getVisibility() == View.VISIBLE
                || mHappyGiftContent.getVisibility() == View.VISIBLE) {
            activity_gap.setVisibility(View.VISIBLE);
        } else {
            activity_gap.setVisibility(View.GONE);
        }
    }
    
    /**
     * Prefers the price-check response's detail. It falls back to the product's own detail only
     * when that one carries a totalMoney. Returns null when neither applies.
     */
    private IHotelDetailPriceDetail getCurPriceDetail() {
        // 优先取验价详情
        IHotelDetailPriceDetail tmpPriceDetail = null;
        if (tmpPriceDetail == null && mCheckProductPriceResp != null) {

            tmpPriceDetail = mCheckProductPriceResp.priceDetail;

        }
        // 最后取产品的总价
        if (tmpPriceDetail == null && resp != null && resp.priceDetail != null && resp.priceDetail.totalMoney != null) {

            tmpPriceDetail = resp.priceDetail;

        }
        return tmpPriceDetail;
    }

    private String bigDecimalFormatReturnString(BigDecimal bigDecimal) {
        String ret = "";
        if (bigDecimal == null) {
            ret = "";
        } else {
            double dou;
            // Rounds to two decimals before formatting, so 12.345 becomes round(1234.5) = 1235,
            // giving "12.35", and 5 becomes "5.00". A null amount gives an empty string.
            dou = Math.round(bigDecimal.doubleValue() * 100) / 100.0;
            DecimalFormat df = new DecimalFormat("#0.00");
            ret = df.format(dou);
        }
        return ret;
    }

    protected String getTotalPrice() {
        // Expects getCurPriceDetail() to return a detail whose totalMoney is set. The same holds
        // for getLocalSymbol and getLocalTotalPrice.
        return bigDecimalFormatReturnString(getCurPriceDetail().totalMoney.rmbMoney);
    }

    protected String getLocalSymbol() {
        return getCurPriceDetail().totalMoney.fctype;
    }

    protected String getLocalTotalPrice() {
        // A missing foreign-currency amount shows as an empty string.
        return getCurPriceDetail().totalMoney.fcMoney == null ? "" : bigDecimalFormatReturnString(getCurPriceDetail().totalMoney.fcMoney);
    }

    public void showAlartMsg(String message) {
        downToastMsg.showAlartMsg(message);
    }

    public void showInfoMsg(String msg) {
        downToastMsg.showInfoMsg(msg);
    }

    /**
     * Runs only when the insurance switch is on and a user list exists. An empty list passes. It
     * stops at the first null user or empty card number, or at the first duplicate. Only one alert
     * is shown.
     */
    boolean validateTravelInsuranceResp() {
        boolean validateSucc = true;
        if (mTravelInsuranceSwitchOn && mTravelInsuranceResp != null && mTravelInsuranceResp.travelInsuranceUserList != null) {
            List<TravelInsuranceUser> mTravelList = mTravelInsuranceResp.travelInsuranceUserList;
            List<TravelInsuranceUser> mTravelListBak = new ArrayList<TravelInsuranceUser>();
            for (TravelInsuranceUser t : mTravelList) {
                if (t == null || TextUtils.isEmpty(t.cardNo)) {
                    validateSucc = false;
                    showAlartMsg(getResources().getString(R.string.validate_travel_insurance_null));
                    break;
                }
                if (mTravelListBak.size() > 0) {
                    boolean isDup = false;
                    for (TravelInsuranceUser t_bak : mTravelListBak) {
                        // Two users count as duplicates only when both card number and card type
                        // match. The same number with a different type is accepted.
                        if (t.cardNo.equals(t_bak.cardNo) && t.type == t_bak.type) {
                            isDup = true;
                            break;
                        }
                    }
                    if (isDup == true) {
                        validateSucc = false;
                        // Type 0 gets its own duplicate message. Every other type shares the
                        // second message.
                        if (t.type == 0) {
                            showAlartMsg(getResources().getString(R.string.validate_travel_insurance_card0_same));
                        } else {
                            showAlartMsg(getResources().getString(R.string.validate_travel_insurance_card1_same));
                        }
                        break;
                    }
                }
                mTravelListBak.add(t);
            }
        }
        return validateSucc;
    }

    /**
     * The adapter allows roomNumber * numberPerson people, for example 2 rooms x 3 = 6. The
     * traveler list is sized to one entry per room.
     */
    public void setMaxPersonNumber(int roomNumber, int numberPerson) {
        mRoomNameAdapter = new RoomNameAdapter(this,roomNumber,roomNumber*numberPerson,downToastMsg);
        if(mTravelerList == null) {
            // A new list starts empty. The argument only sets its initial capacity.
            mTravelerList = new ArrayList<GlobalHotelTraveler>(roomNumber);
        } else {
            if(roomNumber > mTravelerList.size()) {
                // Growing appends blank travelers, so entries already filled in keep their data.
                for(int i=mTravelerList.size(); i<roomNumber; i++) {
                    mTravelerList.add(new GlobalHotelTraveler());
                }
            } else if(roomNumber < mTravelerList.size()) {
                // Removes from the end downward, so the remaining indices stay valid and the first
                // rooms' travelers are kept.
                for(int i=mTravelerList.size() -1; i>=roomNumber; i--) {
                    mTravelerList.remove(i);
                }
            }
        }
        mRoomNameAdapter.setItems(mTravelerList);
        mMaxHeightListView.setAdapter(mRoomNameAdapter);
    }

	private void resetAnimationLayout() {
		fillin_scrollview_inner_layout = (RelativeLayout) findViewById(R.id.fillin_scrollview_inner_layout);
		fillin_scrollview_inner_layout_list_item = (LinearLayout) findViewById(R.id.fillin_scrollview_inner_layout_list_item);
		fillin_scrollview_inner_layout_anim_layout = (RelativeLayout) findViewById(R.id.fillin_scrollview_inner_layout_anim_layout);
		iv_anim_tag = (ImageView) findViewById(R.id.iv_anim_tag);
		fillin_scrollview_inner_layout_anim_layout.setVisibility(View.GONE);
		iv_anim_tag.setVisibility(View.GONE);
	}

	/**
	 * Adds each view's left/top offset and the parent's padding, walking up until it reaches the
	 * list item layout. If the chain ends at a non-View parent first, the loop stops with the
	 * offsets summed so far.
	 */
	private Point getAnimationPoint(View v) {
		Point point = new Point();
		float x = 0, y = 0;
		View tmpV = v;
		// 计算Anim View到父的距离（非直接父）
		while (!tmpV.equals(fillin_scrollview_inner_layout_list_item)) {
			x += tmpV.getLeft();
			y += tmpV.getTop();
			ViewParent mParent = tmpV.getParent();
			if (mParent instanceof View) {
				tmpV = (View) mParent;
				x += tmpV.getPaddingLeft();
				y += tmpV.getPaddingTop();
			} else {
				break;
			}
		}
		point.set((int) x, (int) y);
		return point;
	}

	/**
	 * 获取不到View的可见位置时，延后再调用一次showStampAnimation
	 * 
	 * @param v
	 */
	private void showStampAnimation(final View v,
            final boolean isFinal) {
		resetAnimationLayout();
		final Point point = getAnimationPoint(v);
		fillin_scrollview_inner_layout_anim_layout.setVisibility(View.VISIBLE);
		final RelativeLayout.LayoutParams lp_layout = new RelativeLayout.LayoutParams(
				fillin_scrollview_inner_layout_list_item.getWidth(),
				fillin_scrollview_inner_layout_list_item.getHeight());
		fillin_scrollview_inner_layout_anim_layout.setLayoutParams(lp_layout);
		iv_anim_tag.setVisibility(View.VISIBLE);
		final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		iv_anim_tag.setX(point.x);
		iv_anim_tag.setY(point.y);

		final Rect r = new Rect();
		v.getGlobalVisibleRect(r);
		int xTrue = r.left;
		// 判断是否满足两次调用条件
		if (xTrue == 0 && isFinal == false) {
			iv_anim_tag.post(new Runnable() {
                @Override
                public void run() {
                    showStampAnimation(v, true);
                }
             });

		} else {
			final int tox = xTrue;
			final int toy = point.y;
			final int tow = v.getWidth();
			final int toh = v.getHeight();
			// The stamp starts at twice the view's size, centred on the target. For a 40x20 view
			// at x=100 it starts 80 wide at x=80 and shrinks to 40x20 at x=100.
			final int sx = xTrue - v.getWidth() / 2;
			final int sy = point.y - v.getHeight() / 2;
			final int sw = v.getWidth() * 2;
			final int sh = v.getHeight() * 2;

			iv_anim_tag.setX(r.left);
			iv_anim_tag.setLayoutParams(lp);
			// 动画期间先隐藏原View
			v.setVisibility(View.INVISIBLE);
			ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
			valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			valueAnimator.setDuration(300);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float percent = (float) valueAnimator.getAnimatedValue();
                    // 移动
                    int curX = (int) (sx - (int) ((sx - tox) * percent));
                    int curY = (int) (sy - (int) ((sy - toy) * percent));
                    // 尺寸变化
                    int curWidth = (int) (sw - (int) ((sw - tow) * percent));
                    int curHeight = (int) (sh - (int) ((sh - toh) * percent));
                    // Height is never less than width. In the 40x20 example the frames stay
                    // square, 80x80 at the start and 40x40 at the end.
                    if (curWidth > curHeight) {
                        curHeight = curWidth;
                    }

                    RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(curWidth, curHeight);
                    iv_anim_tag.setLayoutParams(ll);
                    iv_anim_tag.setX(curX);
                    iv_anim_tag.setY(curY);
                }
             });

			valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    resetAnimationLayout();
                    v.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    resetAnimationLayout();
                    v.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
             });
			valueAnimator.start();
		}
	}

    private void doWithSaleLoginDialog() {
        // 产品返回“tip_001”时，打开登录浮层
        if (resp.tip != null) {
            // Only the code "tip_001" opens the login dialog. A null message is shown as empty
            // text.
            if (resp.tip.code != null
                    && resp.tip.code.equals("tip_001")) {

                {
                    String msg = resp.tip.msg != null ? resp.tip.msg : "";
                    showSaleLoginDialog(msg);
                }
            }
        }

    }

    private void showSaleLoginDialog(String msg) {
        DialogUtils.showInfo(GlobalHotelRestructBaseOrderFillinActivity.this, getString(R.string.order_fillin_not_login), msg, getString(R.string.order_fillin_btn_login2),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(GlobalHotelRestructBaseOrderFillinActivity.this, LoginActivity.class);
                        // The login result returns with request code 11.
                        startActivityForResult(intent, 11);
                    }
                }, getString(R.string.order_fillin_btn_cancel2),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    private void doWithPriceChangeTip() {
        if (resp.priceChangeTip != null
                && !TextUtils.isEmpty(resp.priceChangeTip.desc)) {
            // up == 0 is passed as the first flag, and desc is shown only when it is non-empty.
            popView.setPriceText(resp.priceChangeTip.up == 0, resp.priceChangeTip.desc);
        }
    }

    protected void initViewMvcData() {
        loadViewFactory = new NormalLoadViewFactory();
        loadViewFactory.setEmpty(R.drawable.loadview_empty_1, "暂无数据");
        loadViewFactory.setLoading(R.layout.item_loadview_loading_elong_none);
        mvcHelper = new MVCNormalHelper<MvcIData>(findViewById(R.id.order_fillin_content_layout), loadViewFactory.madeLoadView(), loadViewFactory.madeLoadMoreView());
        mvcHelper.setDataSource(loadViewDataSource);
        mvcHelper.setAdapter(loadViewAdapter);
        // Starts the first load through the data source. The bottom order bar is hidden at this
        // point.
        mvcHelper.refresh(null);
        findViewById(R.id.global_hotel_order_bottom_layout).setVisibility(View.GONE);
    }

    OrderFillinFirstLoadingFragmentDialog dialogFragment;

    private void showLoadingProgressDialog() {
        dialogFragment = (OrderFillinFirstLoadingFragmentDialog) Fragment.instantiate(this,
                OrderFillinFirstLoadingFragmentDialog.class.getName(), null);
        // Not cancelable, so the back key cannot dismiss the loading dialog.
        dialogFragment.setCancelable(false);
        dialogFragment.show(getFragmentManager(), "OrderFillinFirstLoadingFragmentDialog");
    }

    private void stopLoadingProgressDialog(){
        // Does nothing if the dialog was never shown.
        if(dialogFragment != null){
            dialogFragment.stopIncrement();
        }
    }

    private void dismissLoadingProgressDialog(){
        // Does nothing if the dialog was never shown.
        if(dialogFragment != null){
             dialogFragment.dismiss();
        }
    }
}
