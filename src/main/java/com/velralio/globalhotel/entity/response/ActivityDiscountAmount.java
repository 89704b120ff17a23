/*
 * Serializable entry for one discount line: the amount as a BigDecimal, a display name and the
 * code that produced it.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;
import java.math.BigDecimal;

public class ActivityDiscountAmount implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * 活动码优惠金额
     */
    public BigDecimal discountAmount;
    /**
     * 优惠明细名称(标题)
     */
    public String discountName;
    /**
     * 优惠码/活动码
     */
    public String   discountCode;

}
