package com.velralio.globalhotel.widget.loadview.mvc;

/**
 * Description：刷新状态改变监听
 */
public interface OnRefreshStateChangeListener<DATA> {

	/**
	 * 开始刷新
	 * 
	 * @param dataAdapter
	 */
	void onStartRefresh(IDataAdapter<DATA> dataAdapter);

	/**
	 * 结束刷新
	 * 
	 * @param dataAdapter
	 */
	void onEndRefresh(IDataAdapter<DATA> dataAdapter, DATA data);

}
