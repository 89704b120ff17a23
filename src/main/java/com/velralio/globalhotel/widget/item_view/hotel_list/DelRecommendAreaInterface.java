/*
 * Callback that receives the SugSearchItem whose chip was tapped in the recommended-area flow
 * list.
 */
package com.velralio.globalhotel.widget.item_view.hotel_list;

import com.velralio.globalhotel.entity.SugSearchItem;

public interface DelRecommendAreaInterface {
	public void delRecommendArea(SugSearchItem item);
}
