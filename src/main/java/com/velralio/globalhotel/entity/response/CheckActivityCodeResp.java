/*
 * Deprecated response to an activity-code check. It carries error fields, price and discount
 * amounts, validity times, cancellation policy text, an insurance fee and coupon data.
 * getActivityAmount is its only method with behaviour; it turns ActivityAmount into display text.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

import java.math.BigDecimal;
import java.text.DecimalFormat;

@Deprecated
public class CheckActivityCodeResp extends BaseResponse {

    private static final long serialVersionUID = 1L;


    public boolean IsError;
    public String ErrorCode;
    public String ErrorMessage;

    public BigDecimal SellingPrice;

    public BigDecimal CalculatePrice;

    public BigDecimal Discount;

    public BigDecimal ActivityPayAmount;

    public String EffectTime;

    public String ExpireTime;

    public String cancenPolicyDesc;

    public String penaltyStr;

    public int cancelType;

    public String CancelUpdatedPolicy;

    public double insureFee;

    public int couponBase;
    
    public int codeType;
    
    public String showStr;
    
    public BigDecimal ActivityAmount;
    
    /**
     * Returns "0" when ActivityAmount is null. Otherwise it formats two decimals: 12.5 gives
     * "12.50", and 0.5 gives "0.50", keeping the leading zero.
     */
    public String getActivityAmount() {
        if (ActivityAmount == null) {
            return "0";
        }
        // DecimalFormat rounds half-even by default, so 2.125 gives "2.12" and 2.375 gives "2.38".
        // The decimal separator follows the default locale.
        DecimalFormat _decimalFormat = new DecimalFormat(
                "0.00");
        String result = _decimalFormat.format(ActivityAmount.doubleValue());
        return result;
    }

}
