package com.velralio.globalhotel.widget.loadview.mvc.imp;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.widget.loadview.mvc.ILoadViewFactory;

/**
 * Comment message list: the normal load view with its own empty message, and the tap-to-load-more
 * footer of the user comment list.
 */
public class CommentMessageListLoadViewFactory implements ILoadViewFactory {

	@Override
	public ILoadMoreView madeLoadMoreView() {
		return new UserCommentListLoadViewFactory().madeLoadMoreView();
	}

	@Override
	public ILoadView madeLoadView() {
		NormalLoadViewFactory factory = new NormalLoadViewFactory();
		factory.setEmpty(R.drawable.loadview_empty_2, "暂无消息");
		return factory.madeLoadView();
	}
}
