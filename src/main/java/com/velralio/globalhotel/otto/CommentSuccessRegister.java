/*
 * Base for bus listeners of CommentSuccessEvent. Posting goes through the shared BusProvider bus,
 * and subclasses supply the annotated handler and the register and unregister calls.
 */
package com.velralio.globalhotel.otto;

import com.velralio.android.globalhotel.handy.annotation.otto.Subscribe;
import com.velralio.globalhotel.otto.event.CommentSuccessEvent;

public abstract class CommentSuccessRegister implements IBusRegister {

	
	public void postCommentSuccessMessage(CommentSuccessEvent event) {
		BusProvider.getInstance().post(event);
	}
	
	@Subscribe
	protected abstract void onCommentSuccessChanged(CommentSuccessEvent event);
}
