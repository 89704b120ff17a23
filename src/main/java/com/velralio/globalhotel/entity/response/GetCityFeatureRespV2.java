/*
 * Holds only a list of FiltersCondationV2 filters, without the error fields or groups of
 * GetCityFeatureResp.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.globalhotel.entity.FiltersCondationV2;

import java.util.List;

public class GetCityFeatureRespV2 extends BaseResponse{

    /**
     * 配套设施
     */
    public List<FiltersCondationV2> filterList;

}
