/*
 * City feature response with its own error fields, integer groups for districts and filters, a
 * list of facility filters and recommended guest counts.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.globalhotel.entity.FiltersCondation;

import java.io.Serializable;
import java.util.List;

public class GetCityFeatureResp extends BaseResponse{
    private static final long serialVersionUID = 1L;
    public String ErrorCode;
    public String ErrorMessage;
    public boolean IsError;
    /**
     * 行政区
     */
    public List<Integer> regionalLocationGroup;
    /**
     * Integer codes, in the same shape as regionalLocationGroup.
     */
    public List<Integer> filterGroup;
    /**
     * 配套设施
     */
    public List<FiltersCondation> filterList;
    /**
     * 推荐入住人数
     */
    public List<People> peopleType;


    /**
     * Inner, non-static class, so creating a People instance needs an enclosing
     * GetCityFeatureResp.
     */
    public class People implements Serializable{
        private static final long serialVersionUID = 1L;

        public int number;
        public String peopleType;
    }
}
