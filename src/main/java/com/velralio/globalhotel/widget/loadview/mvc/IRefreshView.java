package com.velralio.globalhotel.widget.loadview.mvc;

import android.view.View;

/**
 * Description：抽象刷新控件
 * 
 */
public interface IRefreshView {

	/**
	 * 返回 刷新完成的View,用户调用该View.setVisibility使得刷新出现切换
	 */
	View getSwitchView();

	/**
	 * 返回刷新成功后显示的内容View
	 */
	View getContentView();

	/**
	 * 设置刷新监听
	 */
	void setOnRefreshListener(OnRefreshListener listener);

	/**
	 * 显示刷新正在进行
	 */
	void showRefreshing();

	/**
	 * 显示完成刷新操作
	 */
	void showRefreshComplete();

	/**
	 * 当刷新监听
	 */
	public interface OnRefreshListener {

		/**
		 * called when refresh（刷新时候调用）
		 */
		void onRefresh();
	}
}
