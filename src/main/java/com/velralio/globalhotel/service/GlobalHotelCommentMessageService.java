/*
 * Keeps paging state for comment messages: counters set by the caller and a list built page by
 * page with addData. getDataggregationList wraps that list for display, and saveList turns
 * response items into beans and stores them through the DAO in one insert.
 */
package com.velralio.globalhotel.service;

import com.velralio.globalhotel.db.bean.CommentMessageItemBean;
import com.velralio.globalhotel.db.dao.CommentMessageItemDao;
import com.velralio.globalhotel.entity.response.GetCommentMessagesResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 评论 消息服务
 */
public class GlobalHotelCommentMessageService{

	/** 每页 请求数据个数**/
	public final static int perPageNumCount = 10;

	/**
	 * Both counters only hold what the setters store; nothing here computes them.
	 */
	int newMessageNum = 0;
	long count = 0;
	
	public void setNewMessageNum(int num){
		newMessageNum = num;
	}
	public int getNewMessageNum(){
		return newMessageNum;
	}
	public void setCount(long estimateNum){
		count = estimateNum;
	}
	public long getCount(){
		return count;
	}
	
	public static class CommentMessageEntity{
		public CommentMessageItemBean item;
	}
	
	List<CommentMessageItemBean> mDataList = new ArrayList<CommentMessageItemBean>();
	/**
	 * isReset : 是否重置列表
	 */
	public void addData(List<CommentMessageItemBean> mList,boolean isReset){
		if(isReset==true){
			mDataList.clear();
		}
		if(mList!=null){
			mDataList.addAll(mList);
		}	
	}
	public List<CommentMessageItemBean> getmDataList(){
		return mDataList;
	}
	/**
	 * Builds new wrappers on each call, but they share the beans in mDataList.
	 */
	public List<CommentMessageEntity> getDataggregationList(){
		List<CommentMessageEntity> mItems = new ArrayList<GlobalHotelCommentMessageService.CommentMessageEntity>();
		for(CommentMessageItemBean bean : mDataList){
			CommentMessageEntity entity = new CommentMessageEntity();
			entity.item = bean;
			mItems.add(entity);
		}
		return mItems;
	}

	// 插入数据到数据库
	public int saveList(CommentMessageItemDao dao,List<GetCommentMessagesResp.CommentMessageItem> mList,String userId) {
		List<CommentMessageItemBean> mBeanList = new ArrayList<CommentMessageItemBean>();
		for (int i = 0,size = mList.size(); i < size; i++) {
			
			GetCommentMessagesResp.CommentMessageItem item = mList.get(i);
			CommentMessageItemBean bean = new CommentMessageItemBean();
			bean.userId = userId;
			bean.cardNo = item.cardNo;
			bean.commentId = item.commentId;
			bean.commentContent = item.commentContent;
			bean.commentUrl = item.commentUrl;
			bean.type = item.type;
			bean.replytId = item.replytId;
			bean.replyContent = item.replyContent;
			bean.url = item.url;
			try{
				// replyTime must match "yyyy-MM-dd HH:mm:ss" and becomes epoch milliseconds. A
				// null or mismatched value is caught and leaves the bean's default.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = simpleDateFormat.parse(item.replyTime);
				bean.replyTime = date.getTime();
			}catch(Exception e){
				e.printStackTrace();
			}
			bean.userName = item.userName;
			bean.commentVideoUrl = item.commentVideoUrl;
			mBeanList.add(bean);
		}
		// The whole batch goes to the DAO in one call.
		dao.insert(mBeanList);
		
		return mBeanList.size();
	}
	
}
