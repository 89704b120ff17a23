/*
 * Bus base for LoginEvent. postCommentReplyMessage posts it to the shared BusProvider bus, and
 * subclasses implement onLogin, register and unregister.
 */
package com.velralio.globalhotel.otto;

import com.velralio.android.globalhotel.handy.annotation.otto.Subscribe;
import com.velralio.globalhotel.otto.event.LoginEvent;

public abstract class LoginUpdateRegister implements IBusRegister {
	
	public void postCommentReplyMessage(LoginEvent event) {
		BusProvider.getInstance().post(event);
	}
	
	@Subscribe
	protected abstract void onLogin(LoginEvent event);

}
