/*
 * Paged data source contract: refresh by hotel id, load more, and report whether more data exists.
 */
package com.velralio.globalhotel.widget.loadview.mvc;

/**
 * Description：抽象数据获取者
 * 
 */
public interface IDataSource<DATA> {
	/**
	 * 刷新
	 */
	void refresh(String hotelId);

	/**
	 * 加载更多
	 */
	void loadMore();

	boolean hideNoMore();

	/**
	 * hasMore，用于刷新第一页数据之后，会不会有更多数据给加载，只是个标示flag
	 * 
	 * @return
	 */
	boolean hasMore();
}
