/*
 * Wrapper that maps the JSON key "SuggestList" to a list of IHotelSugDataTypeEntity. Both
 * accessors carry that exact key, so it does not depend on the field's capitalization.
 */
package com.velralio.globalhotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class KeyWordSuggestList {
    /**
     * 用于接受sug返回的list 没有其它用处只是装着list
     */

    private List<IHotelSugDataTypeEntity> SuggestList;

    @JSONField(name = "SuggestList")
    public List<IHotelSugDataTypeEntity> getSuggestList() {
        return SuggestList;
    }

    @JSONField(name = "SuggestList")
    public  void setSuggestList(List<IHotelSugDataTypeEntity> suggestList) {
        SuggestList = suggestList;
    }
}
