/*
 * Callbacks a keyword suggestion list uses to report a tapped filter condition and its top-attach
 * state.
 */
package com.velralio.globalhotel.activity.fragment.inter;

import com.velralio.globalhotel.entity.FiltersCondationV2;

public interface IGlobalHotelKeyWordSugContent {

    void adapterViewOnItemClick(FiltersCondationV2 filtersCondation, int selectType);

    void adapterViewAttachTopCallBack(boolean isAttachTop);
}
