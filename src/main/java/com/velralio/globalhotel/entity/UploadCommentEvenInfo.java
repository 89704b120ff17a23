/*
 * Record of one comment upload: the outcome, the order and user, the network and location, a
 * record for each file, and counts of images, videos and errors.
 */
package com.velralio.globalhotel.entity;

import java.util.List;

public class UploadCommentEvenInfo {

	// 上传成功
	public boolean success;

	// 订单Id
	public String orderid;

	// 用户Id（card卡号）
	public String userId;

	public String ip;

	// 2g/3g/4g/wifi
	public int netType;

	// 手机纬度
	public String latitude;

	// 手机经度
	public String longitude;

	/**
	 * netType holds one of these codes. 3G is 0, so a netType that was never set reads as 3G. The
	 * numbers do not follow generation order: 2G is 1 and 4G is 3.
	 */
	public static final int NETWORK_TYPE_3G = 0;
	public static final int NETWORK_TYPE_2G = 1;
	public static final int NETWORK_TYPE_WIFI = 2;
	public static final int NETWORK_TYPE_4G = 3;

	// 每一个对象为一个文件上传信息
	public List<UploadFileRecordEntity> uploadFiles;

	// 图片张数
	public int imgCount;

	// 视频上传个数
	public int videoCount;

	// 错误次数
	public int errorCount;

	// 错误日志
	public String errorInfo;

	/**
	 * Describes the upload of one file in uploadFiles. Its fields stay null, 0 or false until they
	 * are filled.
	 */
	public static class UploadFileRecordEntity {

		/**
		 * 文件md5
		 */
		public String md5;

		/**
		 * 文件大小
		 */
		public long fileSize;

		/**
		 * 文件类型
		 */
		public int fileType;

		/**
		 * 断点位置
		 */
		public long filePos;

		/**
		 * 上传开始时间
		 */
		public String startTime;

		/**
		 * 上传结束时间
		 */
		public String endTime;

		/**
		 * 文件上传耗时
		 */
		public long durationTime;

		/**
		 * 是否上传成功
		 */
		public boolean success;

		/**
		 * 错误类型
		 */
		public int errorType;

		/**
		 * 错误信息
		 */
		public String errorInfo;

		/**
		 * 草稿
		 */
		public boolean draft;

	}

}
