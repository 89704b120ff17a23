package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * Insurance quote response: one entry per insured traveller and the overall total as an exact
 * BigDecimal.
 */
public class TravelInsuranceResp extends BaseResponse {
    private static final long serialVersionUID = 1L;

    public List<TravelInsuranceUser> travelInsuranceUserList;

    public BigDecimal insuranceTotal;// 保险总计
}
