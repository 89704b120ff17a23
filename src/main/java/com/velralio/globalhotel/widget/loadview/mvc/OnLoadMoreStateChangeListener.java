package com.velralio.globalhotel.widget.loadview.mvc;

/**
 * Description：加载更多状态改变监听
 * 
 */
public interface OnLoadMoreStateChangeListener<DATA> {

	/**
	 * 开始加载更多
	 * 
	 * @param dataAdapter
	 */
	void onStartLoadMore(IDataAdapter<DATA> dataAdapter);

	/**
	 * 结束加载更多
	 * 
	 * @param dataAdapter
	 */
	void onEndLoadMore(IDataAdapter<DATA> dataAdapter, DATA data);

}
