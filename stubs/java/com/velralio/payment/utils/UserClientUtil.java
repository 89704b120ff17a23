package com.velralio.payment.utils;

/**
 * Stand-in for the host app's payment module: what it asks about the member.
 */
public class UserClientUtil {

    public interface UserClient {
        void setHasSetPwdForCashAccount(boolean hasSetPwdForCashAccount);

        boolean isLogin();

        boolean isHasSetPwdForCashAccount();

        String getSessionToken();

        String getPassword();

        long getCardNo();
    }
}
