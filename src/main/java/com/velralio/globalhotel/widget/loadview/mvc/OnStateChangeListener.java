package com.velralio.globalhotel.widget.loadview.mvc;

/**
 * Description：加载状态改变监听
 */
public interface OnStateChangeListener<DATA> extends
		OnRefreshStateChangeListener<DATA>, OnLoadMoreStateChangeListener<DATA> {

}
