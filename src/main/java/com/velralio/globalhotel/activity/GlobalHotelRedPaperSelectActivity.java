/*
 * Lets the user pick at most one promotion red packet (coupon) and hands the choice back to the
 * caller. The static startActivity packs the offered ActivityCode list, the pre-checked code, a
 * RedCodeType and a description into a RedPaperSelectEntity. It sends that entity as a
 * serializable extra keyed by the class name. initLocalData reads it back, initContentView binds
 * the views, and initViewByLocalData feeds the entity to the list adapter. Taps go through
 * itemOnClickListener, which keeps the list single-select. The confirm button and the no-use row
 * both return a RedPaperSelectRenEntity under its class-name key with RESULT_OK, which the caller
 * decodes with getResult.
 */
package com.velralio.globalhotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.android.globalhotel.handy.annotation.injectview.OnClick;
import com.velralio.globalhotel.adapter.GlobalHotelRedPaperSelectListItemViewAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.item.RedPaperItem;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.ActivityCode;
import com.velralio.globalhotel.utils.ToastSingleUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class GlobalHotelRedPaperSelectActivity extends BaseNetActivity
{
    @BindView(R.id.content_listView)
    ListView content_listView;

    @BindView(R.id.red_desc)
    TextView red_desc;

    @BindView(R.id.textViewNone)
    TextView textViewNone;

    GlobalHotelRedPaperSelectListItemViewAdapter adapter;

    /**
     * Launch data, read in initLocalData; the activity finishes when the intent carried none.
     */
    RedPaperSelectEntity entity;

    protected void initLocalData(Bundle savedInstanceState)
    {
        super.initLocalData(savedInstanceState);

        // The key must match the one startActivity writes, the entity's class name.
        entity = (RedPaperSelectEntity)getIntent().getSerializableExtra(
                RedPaperSelectEntity.class.getName());

        if (entity == null)
        {
            finish();
        }

    }

    @OnClick(R.id.confirmbtn)
    public void onConfirmBtnClick(View v)
    {

        // The returned entity is dereferenced directly, so the adapter must not return null; a
        // null activityCode is treated as no selection.
        RedPaperSelectRenEntity selectRenRedPaperEntity = adapter.searchCheckedItem();

        // With nothing chosen, a fresh RedPaperSelectRenEntity is returned instead, whose
        // activityCode and redCodeType are new empty objects rather than null.
        if (selectRenRedPaperEntity.activityCode == null)
        {
            // 设置为红包不使用的模型
            this.setResultBack(new RedPaperSelectRenEntity());

        }
        else
        {
            // 设置为真实 选中状态的模型
            this.setResultBack(selectRenRedPaperEntity);
        }

        // The result is set before finish() so that it is delivered to the caller.
        finish();
    }

    protected void initContentView()
    {
        setContentView(R.layout.activity_red_paper_select);
        // Injection must run right after setContentView, since the @BindView fields are unset
        // until then and the next line uses content_listView.
        InjectViewUtils.inject(this);

        // 为列表添加 实现空的接口
        content_listView.setEmptyView(textViewNone);

        setHeader("促销优惠");

    }

    @Override
    protected void initViewByLocalData()
    {
        super.initViewByLocalData();

        // The description row is hidden when no text was passed, so it takes no space in the
        // layout.
        if (entity != null && !TextUtils.isEmpty(entity.redDesc))
        {
            red_desc.setVisibility(View.VISIBLE);
            red_desc.setText(entity.redDesc);
        }
        else
        {
            red_desc.setVisibility(View.GONE);
        }

        // The adapter is built only here, so onConfirmBtnClick depends on this method having run.
        adapter = new GlobalHotelRedPaperSelectListItemViewAdapter(this);
        content_listView.setAdapter(adapter);
        adapter.setRedPaperSelectListItemOnClickListener(itemOnClickListener);
        // setData receives the whole launch entity, including the pre-checked code and
        // redCodeType.
        adapter.setData(entity);
        // / 通知刷新
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置返回结果
     * 
     * @param redPaperRenEntity
     */
    private void setResultBack(RedPaperSelectRenEntity redPaperRenEntity)
    {
        // The extra key is the class name of RedPaperSelectRenEntity, the same key getResult
        // reads.
        Intent intentBack = new Intent();
        intentBack.putExtra(RedPaperSelectRenEntity.class.getName(), redPaperRenEntity);
        setResult(Activity.RESULT_OK, intentBack);
    }

    /**
     * The tapped item toggles, every other RedPaperItem is unchecked, and a checked item can be
     * unchecked only when entity.isCancelable is true.
     */
    GlobalHotelRedPaperSelectListItemViewAdapter.IRedPaperSelectListItemOnClickListener itemOnClickListener =

    new GlobalHotelRedPaperSelectListItemViewAdapter.IRedPaperSelectListItemOnClickListener()
        {

            @Override
            public void onItemCheckedClick(RedPaperItem in, ArrayList<BaseItem> data)
            {
                for (BaseItem item : data)
                {
                    // Items are matched by couponCode, and BaseItems of other types are left
                    // untouched. If the tapped item's couponCode is null, nothing matches, so
                    // every red packet ends up unchecked.
                    if (item instanceof RedPaperItem)
                    {
                        // 只处理单选的清空

                        if (in.activityCode.couponCode != null
                                && ((RedPaperItem)item).activityCode.couponCode != null
                                && in.activityCode.couponCode
                                        .equals(((RedPaperItem)item).activityCode.couponCode))
                        {
                            // Example: tapping an already checked item when a codeType 3 code was
                            // offered leaves it checked and shows the cancel-fail toast.
                            if (((RedPaperItem)item).isChecked == false)
                            {
                                ((RedPaperItem)item).isChecked = !((RedPaperItem)item).isChecked;
                            }
                            else
                            {
                                // 在已选中下，只有可取消的情况下才可取消，否则提示该产品必须选择
                                if (entity.isCancelable)
                                {
                                    ((RedPaperItem)item).isChecked = !((RedPaperItem)item).isChecked;
                                }
                                else
                                {
                                    // 提示语句：
                                    ToastSingleUtil.showToast(GlobalHotelRedPaperSelectActivity.this,R.string.red_paper_list_cancel_fail_info);
                                }

                            }

                        }
                        else
                        {
                            ((RedPaperItem)item).isChecked = false;
                        }
                    }
                }

                // A single refresh after the whole pass redraws every changed check state.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemNoUserRedClick()
            {
                // 设置为红包不使用的模型
                GlobalHotelRedPaperSelectActivity.this.setResultBack(new RedPaperSelectRenEntity());
                // The page closes at once here, whereas onItemCheckedClick only updates the list.
                finish();
            }
        };

    /**
     * 启动此页面
     * 
     * @param mContext
     * @param activityCodes
     *            必传
     * @param checkedRedPoint
     *            可为空
     */
    public static void startActivity(Activity mContext, int requestCode,
            ArrayList<ActivityCode> activityCodes, ActivityCode checkedRedPoint,
            IHotelProduct.RedCodeType defaultCheckdRedTupe,String redDesc)
    {
        Intent intent = new Intent(mContext, GlobalHotelRedPaperSelectActivity.class);

        RedPaperSelectEntity entity = new RedPaperSelectEntity();
        entity.activityCodes = activityCodes;
        entity.activityCode = checkedRedPoint;
        entity.redCodeType = defaultCheckdRedTupe;
        entity.redDesc = redDesc;
        // Defaults to cancelable; the loop below clears the flag at the first offered code with
        // codeType 3 and stops there. Example: codeTypes [1, 3, 2] give isCancelable false.
        entity.isCancelable = true;
        
        if(activityCodes != null && activityCodes.size()>0){
        	Iterator<ActivityCode> iterator = activityCodes.iterator();
        	while (iterator.hasNext())
    		{
    			ActivityCode tmpCode = iterator.next();
    			if(tmpCode.codeType==3){	// 预约必须领取的红包
    				entity.isCancelable = false;
    				break;
    			}
    		}
        }
        
        intent.putExtra(RedPaperSelectEntity.class.getName(), entity);

        // The choice comes back in the caller's onActivityResult with this requestCode; decode it
        // with getResult.
        mContext.startActivityForResult(intent, requestCode);
    }

    
    public static RedPaperSelectRenEntity getResult(Intent data)
    {
		// Throws a NullPointerException if data is null; the extra is expected to have been
		// written by setResultBack.
		RedPaperSelectRenEntity redPaperSelectReturnEntity= (RedPaperSelectRenEntity) data.getSerializableExtra(RedPaperSelectRenEntity.class.getName());
		return redPaperSelectReturnEntity;
    }
    
    /**
     * 获取activityCodes
     */
    public static class RedPaperSelectEntity implements Serializable
    {
        /**
         * The codes offered for selection; startActivity accepts null or an empty list here.
         */
        public ArrayList<ActivityCode> activityCodes;

        /**
         * The code shown as checked when the page opens; may be null.
         */
        public ActivityCode activityCode;

        /**
         * Set by startActivity to false when any offered code has codeType 3.
         */
        public boolean isCancelable = true;// 标志是非可取消

        public IHotelProduct.RedCodeType redCodeType;
        
        public String redDesc;

    }

    /**
     * 返回选择值
     */
    public static class RedPaperSelectRenEntity implements Serializable
    {
        /**
         * The constructor fills this with an empty object, so a no-selection result carries empty
         * fields rather than null.
         */
        public ActivityCode activityCode;

        public IHotelProduct.RedCodeType redCodeType;
        
        public RedPaperSelectRenEntity()
        {
        	activityCode =new ActivityCode();
        	redCodeType=new IHotelProduct.RedCodeType();
        }   
    }
}
