/*
 * Base for bus listeners of CommentReplyEvent. Posting goes through the shared BusProvider bus,
 * and subclasses implement the annotated handler plus register and unregister.
 */
package com.velralio.globalhotel.otto;

import com.velralio.android.globalhotel.handy.annotation.otto.Subscribe;
import com.velralio.globalhotel.otto.event.CommentReplyEvent;

public abstract class CommentReplyRegister implements IBusRegister {

	public void postCommentReplyMessage(CommentReplyEvent event) {
		BusProvider.getInstance().post(event);
	}

	@Subscribe
	protected abstract void onCommentReplyChanged(CommentReplyEvent event);
}
