/*
 * Bus base for HotelDetailBackfillListItemInfo events. postCommentReplyMessage posts one to the
 * shared BusProvider bus, and subclasses implement onPriceChanged plus register and unregister.
 */
package com.velralio.globalhotel.otto;

import com.velralio.android.globalhotel.handy.annotation.otto.Subscribe;
import com.velralio.globalhotel.otto.event.HotelDetailBackfillListItemInfo;

public abstract class HotelDetailBackfillListItemRegister implements IBusRegister {
	
	
	public void postCommentReplyMessage(HotelDetailBackfillListItemInfo event) {
		BusProvider.getInstance().post(event);
	}
	
	@Subscribe
	protected abstract void onPriceChanged(HotelDetailBackfillListItemInfo event);
	
}
