/*
 * Credit-card payment screen. It shows the amount still due on the card and submits the payment
 * with the state held by the superclass. initView runs after the superclass onCreate and again on
 * every refresh, so the amount follows changes in the wallet fields. A successful payment returns
 * RESULT_OK and closes the screen. Finishing is reported to ActivityStackManager, as in the
 * payment counter.
 */
package com.velralio.paymentimpl.creditcard;

import android.content.res.Resources;
import android.os.Bundle;

import com.velralio.mobile.plugin.hr.ActivityStackManager;
import com.velralio.payment.entity.CreditCardInfo;
import com.velralio.payment.paymethod.creditcard.CreditCardPayDefaultActivity;
import com.velralio.payment.paymethod.creditcard.CreditCardPayUtil;
import com.velralio.payment.utils.PaymentUtil;

public class GlobalHotelRestructCreditCardPayImpl extends CreditCardPayDefaultActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {

        setPayButtonContent("确认支付");

        // By default the card pays the total minus caPayAmount; for example, 500 - 120 formats as
        // 380.
        String price = PaymentUtil
                .doubleFormat(totalPrice - caPayAmount);
        String showTotalStr = getPriceString(price, new Object[]{"RMB"});

        // When the wallet is on, caAmount is subtracted instead; for example, 500 - 100 gives 400.
        if (isOpenCA) {//是否打开钱包支付
            price = PaymentUtil.doubleFormat(totalPrice - caAmount);
            showTotalStr = getPriceString(price, new Object[]{"RMB"});
        }
        setPayPriceTotalStr(showTotalStr);
    }

    @Override
    public void processRefreshView() {
        initView();
    }

    @Override
    public void processPayResullt() {
        // RESULT_OK tells the calling screen that the order is paid so that the payment flow can
        // close.
        setResult(RESULT_OK);//订单支付成功后会关闭掉支付流程
        finish();
    }

    @Override
    public Resources getResources() {
        return getApplicationContext().getResources();
    }

    @Override
    public void next(CreditCardInfo cardInfo) {

        // The card type id is mapped to a product category, which is sent along with the order,
        // wallet and token fields held by the superclass.
        int categoryId = getProductId(cardInfo.getCreditCardType().getId());
        CreditCardPayUtil.requestPay(this, orderId, caAmount, notifyUrl,
                tradeToken, bizType, cardInfo, totalPrice, isOpenCA,
                caPayAmount, categoryId);
    }

    @Override
    public void finish() {
        String className = this.getClass().getSuperclass().getName();
        String moduleName = "com.velralio.android.globalhotel";
        ActivityStackManager.getInstance().onActivityFinish(moduleName, className, 9527);
        super.finish();
    }
}
