package com.velralio.payment.entity;

/**
 * Stand-in for the host app's payment module: a credit card entered for payment.
 */
public class CreditCardInfo {

    private final CreditCardType creditCardType;

    public CreditCardInfo(int typeId) {
        this.creditCardType = new CreditCardType(typeId);
    }

    public CreditCardType getCreditCardType() {
        return creditCardType;
    }

    public static class CreditCardType {
        private final int id;

        public CreditCardType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
