/*
 * Response to a product price check. It holds the price detail, promotion activities, the current
 * activity code and its amount, cancellation policy and type, insurance text, a travel insurance
 * result and a cancellation amount.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

public class CheckProductPriceResp extends BaseResponse {

    public IHotelDetailPriceDetail priceDetail;

    public int couponBase;

    public String cancelUpdatedPolicy;

    public List<FixAndBiddingObject> fixandbiddingActivities;

    public ActivityCode curActivityCode;

    public BigDecimal activityAmount;

    public String cancenPolicyDesc;
    public String redCodeExplainDesc;
    public InsureDetail cancelInsure;
    public String queryResult;
    public IHotelCancelTypeInfo cancelTypeInfo;
    public String otherString;

	/*
     * 以下为其它业务产品信息
	 */
    public TravelInsuranceResp travelInsuranceResp;

    public BigDecimal cancelAmount;

    
/**
 * Inner, non-static class, so creating an InsureDetail needs an enclosing CheckProductPriceResp
 * instance.
 */
public class InsureDetail {
    public String insureDesc;
}

}
