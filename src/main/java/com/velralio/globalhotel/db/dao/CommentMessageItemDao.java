/*
 * Stores and reads comment message rows per user through an ORMLite Dao taken from the shared
 * GlobalDatabaseHelper in the constructor. Every method catches SQLException, prints it and falls
 * back to a null list, a zero count or doing nothing. Rows are filtered on the userId column, read
 * newest first by replyTime, and paged with offset and limit.
 */
package com.velralio.globalhotel.db.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.velralio.globalhotel.db.GlobalDatabaseHelper;
import com.velralio.globalhotel.db.OrmliteUtils;
import com.velralio.globalhotel.db.bean.CommentMessageItemBean;

import java.sql.SQLException;
import java.util.List;

/**
 * 消息列表table，dao实现
 * 
 */
public class CommentMessageItemDao {

	// 管理Helper和DB
	private Dao<CommentMessageItemBean, Integer> dao;

	GlobalDatabaseHelper dbHelper = null;

	public CommentMessageItemDao(Context con) {
		dbHelper = OpenHelperManager.getHelper(con,
				GlobalDatabaseHelper.class);
		try {
			dao = dbHelper.getDao(CommentMessageItemBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * createIfNotExists adds no row when one with the same id is already stored, so inserting a
	 * bean with an existing id again is ignored.
	 */
	public void insert(CommentMessageItemBean bean) {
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
	public void insert(List<CommentMessageItemBean> beanList) {
		OrmliteUtils<CommentMessageItemBean, Integer> ormliteUtils = new OrmliteUtils<CommentMessageItemBean, Integer>();
		ormliteUtils.doBatchInTransaction(dao, beanList,
				OrmliteUtils.DaoOperation.INSERT);
	}

	/**
	 * Returns one page of the user's messages, newest replyTime first: start rows are skipped and
	 * at most maxcount come back, so start 20 and maxcount 20 gives the 21st to 40th newest. On a
	 * database error the result is null, not an empty list.
	 */
	public List<CommentMessageItemBean> getMessage(String uid, long start, long maxcount) {
		List<CommentMessageItemBean> mList = null;
		try {
			QueryBuilder<CommentMessageItemBean, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.orderBy("replyTime", false).offset(start).limit(maxcount)
					.where().eq("userId", uid);
			mList = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return mList;
	}
	
	/**
	 * Counts only the given user's rows; 0 also comes back when the query fails.
	 */
	public long getCount(String uid) {
		long count = 0;
		try {
			QueryBuilder<CommentMessageItemBean, Integer> queryBuilder = dao.queryBuilder();
			count = queryBuilder.where().eq("userId", uid).countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 删除该用户的全部消息
	 * 
	 * @param uid
	 */
	public void deleteAll(String uid) {
		try {
			DeleteBuilder<CommentMessageItemBean, Integer> deleteBuilder = dao
					.deleteBuilder();
			deleteBuilder.where().eq("userId", uid);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void close() {
	}
}
