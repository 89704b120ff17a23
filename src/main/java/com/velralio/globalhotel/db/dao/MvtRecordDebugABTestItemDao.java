/*
 * Keeps debug A/B test overrides in the debug database: each row ties an experiment and variable
 * id pair to a type value and also carries a name. The constructor opens a
 * GlobalDatabaseDebugHelper and its Dao, and close() closes that helper. Every method catches
 * SQLException and prints it; lookups then return null and counts zero.
 */
package com.velralio.globalhotel.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.velralio.globalhotel.db.GlobalDatabaseDebugHelper;
import com.velralio.globalhotel.db.bean.MvtRecordDebugABTestItemBean;

import java.sql.SQLException;
import java.util.List;

public class MvtRecordDebugABTestItemDao {

	// 管理Helper和DB
	private Dao<MvtRecordDebugABTestItemBean, Integer> dao;

	GlobalDatabaseDebugHelper dbHelper = null;

	public MvtRecordDebugABTestItemDao(Context con) {
		// Its own helper: OpenHelperManager keeps one helper class a process, GlobalDatabaseHelper's.
		dbHelper = new GlobalDatabaseDebugHelper(con);
		try {
			dao = dbHelper.getDao(MvtRecordDebugABTestItemBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public void insert(MvtRecordDebugABTestItemBean bean) {
		try {
			dao.createIfNotExists(bean);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Matches rows by the name column, not by id, and rewrites only their type, so every row
	 * sharing bean.name gets the new type while other fields stay as stored.
	 */
	public void update(MvtRecordDebugABTestItemBean bean) {
		UpdateBuilder<MvtRecordDebugABTestItemBean, Integer> updateBuilder = dao.updateBuilder();
		try {
			updateBuilder.where().eq("name", bean.name);
			updateBuilder.updateColumnValue("type", bean.type);
			updateBuilder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * When several rows share the pair, the first one the query returns wins; null means either no
	 * row or a failed query.
	 */
	public MvtRecordDebugABTestItemBean query(String expId,String varId) {
		MvtRecordDebugABTestItemBean bean = null;
		try {
			QueryBuilder<MvtRecordDebugABTestItemBean, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("expId", expId).and().eq("varId",varId);
			List<MvtRecordDebugABTestItemBean> mList = queryBuilder.query();
			if(mList!=null && mList.size()>0){
				bean = mList.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * No filter: highest ids first across all rows, cut to maxcount, with no offset for paging.
	 */
	public List<MvtRecordDebugABTestItemBean> getMessage(long maxcount) {
		List<MvtRecordDebugABTestItemBean> mList = null;
		try {
			QueryBuilder<MvtRecordDebugABTestItemBean, Integer> queryBuilder = dao.queryBuilder();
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
			QueryBuilder<MvtRecordDebugABTestItemBean, Integer> queryBuilder = dao.queryBuilder();
			count = queryBuilder.countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * A DeleteBuilder with no where clause removes every row of the table.
	 */
	public void deleteAll() {
		try {
			DeleteBuilder<MvtRecordDebugABTestItemBean, Integer> deleteBuilder = dao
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
