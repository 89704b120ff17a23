/*
 * Shows a dialog where the user enters an invoice title for an order and requests an electronic
 * reimbursement voucher by email. onCreate pulls the order details from the arguments.
 * onCreateView builds the view and keeps the confirm button enabled only while the title is
 * non-empty, and onViewCreated focuses the field and raises the soft keyboard. Pressing confirm
 * builds a PostInvoiceForUserReq from the order details plus the title and sends it. onTaskPost
 * parses the reply and, on success, passes the new title to the host activity and closes the
 * dialog.
 */
package com.velralio.globalhotel.activity.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.activity.GlobalHotelPreOrderActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.request.PostInvoiceForUserReq;
import com.velralio.globalhotel.entity.response.IOrderDetailPreOrderInfos;
import com.velralio.globalhotel.entity.response.PostInvoiceForUserResp;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.InputManagerUtils;
import com.velralio.globalhotel.utils.SystemBarTintManager;

/**
 *电子报销凭证
 *
 *
 */

public class OrderApplyFragment extends BaseNetDialogFragment<IResponse<?>> implements View.OnClickListener {
    /**
     * Read once in onCreate from the arguments; onClick reads its fields for every request, so the
     * dialog must be created with it in its arguments.
     */
    private IOrderDetailPreOrderInfos mIOrderDetailPreOrderInfos;
    private TextView textViewConfirm;
    private View global_hotel_restruct_details_head_container;
   //发票题头
    private EditText editText;
    //系统透明栏对象
    SystemBarTintManager tintManager;
    /**
     * Set in onViewCreated; both close paths use it to hide the keyboard.
     */
    private InputManagerUtils mInputManagerUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataFromIntent(getArguments());
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // Width is 88% of the display width, truncated: a 1080 px wide display gives 950 px.
        lp.width = (int) (getDialog().getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.88);
        lp.windowAnimations = R.style.dialogAnim;
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Focus is requested before the keyboard is shown so that input goes to the title field.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        mInputManagerUtils =InputManagerUtils.getInstances(editText.getContext());
        mInputManagerUtils.toggleSoftInput();
        mInputManagerUtils.showSoftInput(editText);
        // Touching outside no longer closes the dialog, so a stray tap does not throw away the
        // typed title.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initDataFromIntent(Bundle bundle) {
        // The key is the interface's class name. A null bundle makes this throw
        // NullPointerException, and a missing key leaves the field null.
        mIOrderDetailPreOrderInfos = (IOrderDetailPreOrderInfos) bundle.getSerializable(IOrderDetailPreOrderInfos.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        final View v = inflater.inflate(R.layout.order_apply, null);
        global_hotel_restruct_details_head_container=v.findViewById(R.id.global_hotel_restruct_details_head_container);
        textViewConfirm = (TextView) v.findViewById(R.id.textViewConfirm);
        textViewConfirm.setOnClickListener(this);
        editText = (EditText) v.findViewById(R.id.editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit: an empty field disables confirm, and any other
                // text, even a single space, enables it.
                if(TextUtils.isEmpty(s.toString())){
                    textViewConfirm.setEnabled(false);
                }else{
                    textViewConfirm.setEnabled(true);
                }
            }
        });
        v.findViewById(R.id.dialog_close_button).setOnClickListener(this);
        // The header container gets an explicit height only here, and only when tintManager exists
        // on KitKat or later.
        if (tintManager != null && isSurportTranslateNotificationBar()) {
            global_hotel_restruct_details_head_container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeaderH()));
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.global_hotel_restruct_details_head_container:
            case R.id.dialog_close_button:
                // The keyboard is hidden before dismissing so it does not stay up over the host
                // screen.
                mInputManagerUtils.hideSoftInput(editText);
                dismiss();
                break;
            case R.id.textViewConfirm:
                PostInvoiceForUserReq req= new PostInvoiceForUserReq();
                req.cardNo=mIOrderDetailPreOrderInfos.cardNo;
                req.email=mIOrderDetailPreOrderInfos.email;
                req.orderId=mIOrderDetailPreOrderInfos.orderId;
                req.gorderId=mIOrderDetailPreOrderInfos.gorderId;
                // The title is sent exactly as typed, without trimming.
                req.invoiceTitle=editText.getText().toString();
                // The reply arrives in onTaskPost, matched by the postInvoiceForUser tag.
                requestHttp(req,GlobalHotelApi.postInvoiceForUser,StringResponse.class, false);
                DataCollectUtils.recordClickEvent("ihotelOrderinformationPage","ihotel_orderinfo_confirmletter");
                break;
        }
    }

    private void initSystemBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getActivity().getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // create our manager instance after the content view is set
        tintManager = new SystemBarTintManager(getActivity());
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        // enable navigation bar tint
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarAlpha(0.0F);
    }

    /**
     * Base height is the dialog_head_height dimension; with tintManager on KitKat or later the
     * status bar height is added. For example, 48 px plus 24 px gives 72 px.
     */
    private int getHeaderH() {
        int headH = getResources().getDimensionPixelSize(R.dimen.dialog_head_height);
        if (tintManager != null && isSurportTranslateNotificationBar()) {
            int commonHeaderH = getResources().getDimensionPixelSize(R.dimen.dialog_head_height);
            headH = commonHeaderH + tintManager.getConfig().getStatusBarHeight();
        }
        return headH;

    }

    private boolean isSurportTranslateNotificationBar() {
        // Translucent status bars need API 19 (KITKAT) or newer.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse t) {
        super.onTaskPost(request, t);
        // The tag stored in the request option is cast to GlobalHotelApi to tell which call
        // answered; other tags fall through untouched.
        switch ((GlobalHotelApi)request.getRequestOption().getHusky()){
            case postInvoiceForUser:
                String jsonStr =t.toString();
                if (!checkResponseIsError(jsonStr, false, true)) {
                    PostInvoiceForUserResp postInvoiceForUserResp = JSON.parseObject(jsonStr, PostInvoiceForUserResp.class);
                    // Success means a parsed reply with isSuccess equal to 1; anything else,
                    // including a null parse result, shows the retry message.
                    if (postInvoiceForUserResp != null&&postInvoiceForUserResp.isSuccess==1) {
                        Toast.makeText(getActivity(), "电子报销凭证请前往电子邮箱查收", Toast.LENGTH_SHORT).show();
                        ((GlobalHotelPreOrderActivity)getActivity()).updateInvoiceStatus(editText.getText().toString());
                        mInputManagerUtils.hideSoftInput(editText);
                        dismiss();
                    }else {
                        Toast.makeText(getActivity(), "网络异常,请重试或直接联系客服开具报销凭证", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
