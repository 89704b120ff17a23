/*
 * Connects the payment module to the host app when initPayment runs. It first initialises
 * NetConfig and gives it a session client that supplies the session token, device id and location
 * from app singletons. It then sets fixed PaymentConfig options and registers adapters for
 * statistics, logging and user account access. Every adapter reads or writes the app's User and
 * location objects at call time, not at init, so later login or location changes reach the payment
 * module without calling initPayment again.
 */
package com.velralio.paymentimpl;

import android.content.Context;

import com.dp.android.elong.Globals;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.wxapi.WXPayEntryActivity;
import com.velralio.framework.netmid.NetConfig;
import com.velralio.framework.netmid.process.ISessionClient;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.myelong.usermanager.User;
import com.velralio.payment.PaymentConfig;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.UserClientUtil;
import com.velralio.utils.BDLocationManager;

public class PaymentHelper {

	public static void initPayment(Context context) {
		NetConfig.init(context);
		NetConfig.setApiKey("YOUR_API_KEY");

		/** ISessionClient的初始化 */
		NetConfig.setSessionClient(new ISessionClient() {
			@Override
			public String getSession() {
				return User.getInstance().getSessionToken();
			}

			@Override
			public String getDeviceId() {
				return GlobalHotelRestructUtil.getDeviceID(Globals.getContext());
			}

			@Override
			public double getLatitude() {
				// Until location has succeeded, latitude is reported as 0 and mCurrentLocation is
				// not read at all. The same rule applies to longitude below.
				if (BDLocationManager.getInstance().isLocateSuccess()) {
					return BDLocationManager.getInstance().mCurrentLocation.getLatitude();
				} else {
					return 0;
				}
			}

			@Override
			public double getLongitude() {
				if (BDLocationManager.getInstance().isLocateSuccess()) {
					return BDLocationManager.getInstance().mCurrentLocation.getLongitude();
				} else {
					return 0;
				}
			}
		});
		PaymentConfig.setWxPayActivity(WXPayEntryActivity.class);
		PaymentConfig.setDebugHttpActivity(null);
		PaymentConfig.setDebugOn(false);
		PaymentConfig.setWxAppKey("YOUR_WX_APP_ID");
		PaymentConfig.setWxUseable(true);
		PaymentConfig.useHttpsForPayment(true);
		PaymentConfig.setPaymentChannel(9103);
		PaymentConfig.setAPIUrl("http://192.168.14.206/");
		PaymentConfig.setAutoTestOn(false);
		PaymentConfig.setCountlyUtil(new PaymentCountlyUtils.CountlyClient() {
			@Override
			public void UserClientSpotClick(String countlyIdentity, String detailInfo) {
			}

			@Override
			public void UserClientPageOpen(String countlyIdentity, String detailInfo) {
			}

			@Override
			public void UserClientPageInfo(String pagetitle, String pageid) {
			}

		});

		// Crash reports and logged exceptions from the payment module are passed unchanged to the
		// app's own LogWriter.
		PaymentConfig.setLogWriter(new PaymentLogWriter.LogWriterClient() {
			@Override
			public void sendCrashLogToServer(Exception ex, int page) {
				LogWriter.sendCrashLogToServer(ex, page);
			}

			@Override
			public void logException(String className, String method, Exception e) {
				LogWriter.logException(className, method, e);
			}

		});

		// Getters read the User singleton when called. setHasSetPwdForCashAccount writes back to
		// the same User, so when the payment module records that a cash account password was set,
		// the app sees it too.
		PaymentConfig.setUserClient(new UserClientUtil.UserClient() {
			@Override
			public void setHasSetPwdForCashAccount(boolean hasSetPwdForCashAccount) {
				User.getInstance().setHasSetPwdForCashAccount(hasSetPwdForCashAccount);
			}

			@Override
			public boolean isLogin() {
				return User.getInstance().isLogin();
			}

			@Override
			public boolean isHasSetPwdForCashAccount() {
				return User.getInstance().isHasSetPwdForCashAccount();
			}

			@Override
			public String getSessionToken() {
				return User.getInstance().getSessionToken();
			}

			@Override
			public String getPassword() {
				return User.getInstance().getPassword();
			}

			@Override
			public long getCardNo() {
				return User.getInstance().getCardNo();
			}
		});
	}

}
