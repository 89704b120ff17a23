/*
 * Serializable entities describing one photo or video for the full-screen explorer, with the
 * on-screen rectangle, sizes and list position used when it opens.
 */
package com.velralio.globalhotel.service;

import java.io.Serializable;

public class PhotoExplorerService {
	
	public static class BasePhotoExplorerEntity<DATA> implements Serializable{
		public String path;
		public int type = 0;//0:图片   1：视频
		public String desc;//简介
		public String smallPic;//图片的缩略图
		
		//预览时的layout坐标
		public int left;
		public int top;
		public int right;
		public int bottom;
		//图片宽度
		public int width;
		public int height;
		//屏幕宽度
		public int screenWidth;
		public int screenHeight;
		
		public DATA data;
		
		//在list中的坐标
		public int listPos;
		public boolean isFirst;
	}

	public static class PhotoTypeExplorerEntity <DATA> extends BasePhotoExplorerEntity {
	}
	
	public static class VideoTypeExplorerEntity <DATA> extends BasePhotoExplorerEntity {
		public VideoTypeExplorerEntity(){
			// Marks the entity as a video; photo entities keep the default type 0.
			super.type = 1;
		}
	}
	
}
