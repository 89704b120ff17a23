package com.velralio.globalhotel.widget.loadview.mvc;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velralio.globalhotel.widget.loadview.mvc.ILoadViewFactory.ILoadMoreView;
import com.velralio.globalhotel.widget.loadview.mvc.ILoadViewFactory.ILoadView;
import com.velralio.globalhotel.widget.loadview.mvc.viewhandler.ListViewHandler;
import com.velralio.globalhotel.widget.loadview.mvc.viewhandler.ViewHandler;

/**
 * Joins a data source, a data adapter and the load views of one content view. The data source
 * starts its requests (calling startRefreshStatus) and the screen hands each result to
 * completeRefresh, which updates the adapter and shows content, empty, failed or load-more
 * states.
 */
public class MVCHelper<DATA> {
	private IDataAdapter<DATA> dataAdapter;
	private IDataSource<DATA> dataSource;
	private IRefreshView refreshView;
	private View contentView;
	private ILoadView mLoadView;
	private ILoadMoreView mLoadMoreView;
	private boolean hasInitLoadMoreView = false;
	private boolean isLoadingMore = false;
	private String refreshTag;

	public MVCHelper(IRefreshView refreshView, ILoadView loadView, ILoadMoreView loadMoreView) {
		this.refreshView = refreshView;
		this.contentView = refreshView.getContentView();
		this.mLoadView = loadView;
		this.mLoadMoreView = loadMoreView;
		refreshView.setOnRefreshListener(new IRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh(refreshTag);
			}
		});
		if (mLoadView != null) {
			mLoadView.init(refreshView.getSwitchView(), onClickRefreshListener);
		}
	}

	public void setDataSource(IDataSource<DATA> dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * A ListView content view gets the adapter and the load-more footer; other content views
	 * only report to the adapter.
	 */
	public void setAdapter(IDataAdapter<DATA> adapter) {
		ViewHandler handler = null;
		if (contentView instanceof ListView && adapter instanceof ListAdapter) {
			handler = new ListViewHandler();
		}
		setAdapter(adapter, handler);
	}

	public void setAdapter(IDataAdapter<DATA> adapter, ViewHandler viewHandler) {
		this.dataAdapter = adapter;
		if (viewHandler != null) {
			hasInitLoadMoreView = viewHandler.handleSetAdapter(contentView, adapter, mLoadMoreView,
					onClickLoadMoreListener);
			viewHandler.setOnScrollBottomListener(contentView, onScrollBottomListener);
		}
	}

	/**
	 * Asks the data source for the first page again; tag is handed on to it.
	 */
	public void refresh(String tag) {
		if (dataSource == null) {
			return;
		}
		refreshTag = tag;
		isLoadingMore = false;
		dataSource.refresh(tag);
	}

	/**
	 * Asks the data source for the next page, unless a page is loading or none is left.
	 */
	public void loadMore() {
		if (dataSource == null || isLoadingMore || !dataSource.hasMore()) {
			return;
		}
		isLoadingMore = true;
		if (hasInitLoadMoreView) {
			mLoadMoreView.showLoading();
		}
		dataSource.loadMore();
	}

	/**
	 * Shows that a request runs: the loading layout while there is no content yet.
	 */
	public void startRefreshStatus() {
		if (isLoadingMore) {
			return;
		}
		if (dataAdapter == null || dataAdapter.isEmpty()) {
			if (mLoadView != null) {
				mLoadView.showLoading();
			}
		} else {
			refreshView.showRefreshing();
		}
	}

	/**
	 * Ends the running request. data replaces the adapter's data; null data is a failure, shown
	 * in place of the content while there is none, else only told of.
	 */
	public void completeRefresh(DATA data, Exception e) {
		boolean loadingMore = isLoadingMore;
		isLoadingMore = false;
		refreshView.showRefreshComplete();
		if (dataAdapter == null) {
			return;
		}
		if (data == null) {
			if (loadingMore && hasInitLoadMoreView) {
				mLoadMoreView.showFail(e);
			} else if (mLoadView != null) {
				if (dataAdapter.isEmpty()) {
					mLoadView.showFail(e);
				} else {
					mLoadView.tipFail(e);
				}
			}
			return;
		}
		dataAdapter.notifyDataChanged(data, true);
		if (mLoadView != null) {
			if (dataAdapter.isEmpty()) {
				mLoadView.showEmpty();
			} else {
				mLoadView.restore();
			}
		}
		if (hasInitLoadMoreView && dataSource != null) {
			if (dataSource.hasMore()) {
				mLoadMoreView.showNormal();
			} else if (dataSource.hideNoMore()) {
				mLoadMoreView.hideNomore();
			} else {
				mLoadMoreView.showNomore();
			}
		}
	}

	/**
	 * Redraws the content after its items changed in place.
	 */
	public void notifyDataSetChanged() {
		if (dataAdapter instanceof BaseAdapter) {
			((BaseAdapter) dataAdapter).notifyDataSetChanged();
		} else if (dataAdapter != null && dataAdapter.getData() != null) {
			dataAdapter.notifyDataChanged(dataAdapter.getData(), true);
		}
	}

	public ILoadView getLoadView() {
		return mLoadView;
	}

	private View.OnClickListener onClickLoadMoreListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			loadMore();
		}
	};

	private View.OnClickListener onClickRefreshListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			refresh(refreshTag);
		}
	};

	private OnScrollBottomListener onScrollBottomListener = new OnScrollBottomListener() {
		@Override
		public void onScrollBottom() {
			loadMore();
		}
	};

	/**
	 * Called when the content view is scrolled to its end.
	 */
	public interface OnScrollBottomListener {
		void onScrollBottom();
	}
}
