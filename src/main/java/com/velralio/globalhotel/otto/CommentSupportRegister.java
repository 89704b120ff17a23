/*
 * Base for bus listeners of CommentSupportEvent. It posts to the shared BusProvider bus, and
 * subclasses implement the handler, register and unregister.
 */
package com.velralio.globalhotel.otto;

import com.velralio.android.globalhotel.handy.annotation.otto.Subscribe;
import com.velralio.globalhotel.otto.event.CommentSupportEvent;

public abstract class CommentSupportRegister implements IBusRegister {

	public void postCommentSupportMessage(CommentSupportEvent event) {
		BusProvider.getInstance().post(event);
	}

	@Subscribe
	protected abstract void onCommentSupportChanged(CommentSupportEvent event);
}
