/*
 * Configures the payment counter screen for this module. It sets up the payment module before the
 * superclass onCreate, fixes the business type and routes credit-card payment to the module's card
 * pay activity. On finish, it reports the closing activity to the shared ActivityStackManager
 * before the normal finish runs.
 */
package com.velralio.paymentimpl;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.mobile.plugin.hr.ActivityStackManager;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.paymentimpl.creditcard.GlobalHotelRestructCreditCardPayImpl;

public class GlobalHotelRestructPaymentCounterImpl extends AbsPaymentCounterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Payment is entered here: set up the payment module first.
        PaymentHelper.initPayment(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setBizType() {
        bizType = 1003;
    }

    @Override
    public Resources getResources() {
        // Resources come from the application context rather than from this activity.
        return getApplicationContext().getResources();
    }

    @Override
    public Class<?> getCreditCardPayActivity() {
        return GlobalHotelRestructCreditCardPayImpl.class;
    }

    @Override
    public void finish() {
        // The superclass name is reported, not this subclass's, along with the fixed module name
        // and code.
        String className = this.getClass().getSuperclass().getName();
        String moduleName = "com.velralio.android.globalhotel";
        ActivityStackManager.getInstance().onActivityFinish(moduleName, className, 9527);
        super.finish();
    }

    protected Intent getCAPasswordResetActivityIntent(Context context) {
        Intent intent = null;
        try {
            // This may return null: any failure while building the plugin intent is logged and
            // then swallowed.
            intent = Mantis.getPluginIntent(context, "com.velralio.android.myelong", "MyElongCashSetPwdActivity");
        } catch (Exception e) {
            LogWriter.logException("AbsPaymentCounterActivity", -2, e);
        }
        return intent;
    }
}
