package com.velralio.globalhotel.widget.loadview.mvc;

/**
 * Description：抽象数据Adapter
 * 
 * @param <DATA>
 *            数据model对象
 */
public interface IDataAdapter<DATA> {

	/**
	 * 比如一个ListAdapter，希望它的按空状态是adapter.getBount() == 0
	 * 
	 * @return
	 */
	boolean isEmpty();

	/**
	 * 通知数据改变，为true：表说明还会有更多的时候需要加载
	 * 
	 * @param data
	 * @param hasMore
	 */
	void notifyDataChanged(DATA data, boolean hasMore);

	/**
	 * @return
	 */
	DATA getData();
}
