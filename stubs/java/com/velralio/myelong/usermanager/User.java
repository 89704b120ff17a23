package com.velralio.myelong.usermanager;

/**
 * Stand-in for the host app's signed-in member. Signed out until login (called by the sign-in
 * stand-in, LoginActivity) signs a name in; the card number and session follow from the name.
 */
public class User {

    private static final User INSTANCE = new User();

    private String name;
    private String password;
    private boolean hasSetPwdForCashAccount;

    public static User getInstance() {
        return INSTANCE;
    }

    public synchronized void login(String name, String password) {
        this.name = name;
        this.password = password;
    }

    public synchronized void logout() {
        name = null;
        password = null;
        hasSetPwdForCashAccount = false;
    }

    public synchronized boolean isLogin() {
        return name != null;
    }

    /** A number of ten digits or more, the same for the same name; 0 when signed out. */
    public synchronized long getCardNo() {
        return name == null ? 0 : 1000000000L + (name.hashCode() & 0x7fffffffL);
    }

    public synchronized String getAccountNumber() {
        return name == null ? "" : String.valueOf(getCardNo());
    }

    public synchronized String getSessionToken() {
        return name == null ? "" : "session-" + getCardNo();
    }

    public synchronized String getNickName() {
        return name == null ? "" : name;
    }

    public synchronized String getPhoneNo() {
        return "";
    }

    public synchronized String getPassword() {
        return password == null ? "" : password;
    }

    /** Member level; every signed-in member here has the basic level 1. */
    public synchronized int getUserLever() {
        return name == null ? 0 : 1;
    }

    public synchronized boolean isHasSetPwdForCashAccount() {
        return hasSetPwdForCashAccount;
    }

    public synchronized void setHasSetPwdForCashAccount(boolean hasSetPwdForCashAccount) {
        this.hasSetPwdForCashAccount = hasSetPwdForCashAccount;
    }
}
