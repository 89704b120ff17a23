/*
 * Records tracking debug events in the debug database through its own GlobalDatabaseDebugHelper,
 * which close() closes. Single beans go in with createIfNotExists, lists through OrmliteUtils with
 * the INSERT operation. Reads return the rows with the highest ids first; on SQLException each
 * method prints the trace and returns null, zero or nothing.
 */
package com.velralio.globalhotel.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.velralio.globalhotel.db.GlobalDatabaseDebugHelper;
import com.velralio.globalhotel.db.OrmliteUtils;
import com.velralio.globalhotel.db.bean.MvtRecordDebugItemBean;

import java.sql.SQLException;
import java.util.List;

public class MvtRecordDebugItemDao {

	// 管理Helper和DB
	private Dao<MvtRecordDebugItemBean, Integer> dao;

	GlobalDatabaseDebugHelper dbHelper = null;

	public MvtRecordDebugItemDao(Context con) {
		// Its own helper: OpenHelperManager keeps one helper class a process, GlobalDatabaseHelper's.
		dbHelper = new GlobalDatabaseDebugHelper(con);
		try {
			dao = dbHelper.getDao(MvtRecordDebugItemBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public void insert(MvtRecordDebugItemBean bean) {
		try {
			dao.createIfNotExists(bean);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 批量插入
	 * 
	 * @param beanList
	 */
	public void insert(List<MvtRecordDebugItemBean> beanList) {
		OrmliteUtils<MvtRecordDebugItemBean, Integer> ormliteUtils = new OrmliteUtils<MvtRecordDebugItemBean, Integer>();
		ormliteUtils.doBatchInTransaction(dao, beanList,
				OrmliteUtils.DaoOperation.INSERT);
	}

	/**
	 * Sorted by id descending and cut to maxcount, with no offset, so only the top of the table
	 * can be read.
	 */
	public List<MvtRecordDebugItemBean> getMessage(long maxcount) {
		List<MvtRecordDebugItemBean> mList = null;
		try {
			QueryBuilder<MvtRecordDebugItemBean, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.orderBy("id", false).limit(maxcount);
			mList = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return mList;
	}
	
	public long getCount() {
		long count = 0;
		try {
			QueryBuilder<MvtRecordDebugItemBean, Integer> queryBuilder = dao.queryBuilder();
			count = queryBuilder.countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * No where clause: every stored event is deleted.
	 */
	public void deleteAll() {
		try {
			DeleteBuilder<MvtRecordDebugItemBean, Integer> deleteBuilder = dao
					.deleteBuilder();
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
		}
	}
}
