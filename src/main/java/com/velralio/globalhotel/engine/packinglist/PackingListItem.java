/*
 * Holds one packing list: a name, three integer settings and an ordered list of categories, where
 * each category holds its own leaf items. It can be built empty, from field values, or from a JSON
 * object whose categoryList array is parsed entry by entry through the category's JSON
 * constructor. deepClone copies the whole tree through Java serialization.
 */
package com.velralio.globalhotel.engine.packinglist;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackingListItem implements Cloneable,Serializable{
	public static final String TAG = "PackingListItem";
	private String name;
	/**
	 * The three int settings default to 0 and keep that value when their JSON key is missing, null
	 * or blank.
	 */
	private int isAlwaysUsed = 0;
	private int isFix = 0;
	private int color = 0;
	private List<PackinglistCategory> categoryList;

	public PackingListItem() {
		categoryList = new ArrayList<PackinglistCategory>();
	}

	public PackingListItem(JSONObject jsonObj) {
		try {
			name = jsonObj.getString("name");

			// Each numeric key is read as a string and parsed only when it is non-blank, so "" or
			// "  " leaves the default 0. A JSONException stops parsing and is logged, and fields
			// assigned before it keep their values.
			String isAlwaysUsedStr = jsonObj.getString("isAlwaysUsed");
			if (isAlwaysUsedStr != null
					&& !isAlwaysUsedStr.trim().equals("")) {
				isAlwaysUsed = Integer.parseInt(isAlwaysUsedStr);
			}

			String isFixStr = jsonObj.getString("isFix");
			if (isFixStr != null && !isFixStr.trim().equals("")) {
				isFix = Integer.parseInt(isFixStr);
			}

			String colorStr = jsonObj.getString("color");
			if (colorStr != null && !colorStr.trim().equals("")) {
				color = Integer.parseInt(colorStr);
			}

			JSONArray categoryJsonArray = jsonObj.getJSONArray("categoryList");
			// A missing categoryList array gives length 0, so the item ends up with an empty list.
			int length = categoryJsonArray == null ? 0 : categoryJsonArray.size();
			categoryList = new ArrayList<PackinglistCategory>();
			for (int i = 0; i < length; i++) {
				// Each array entry becomes a category through its own JSON constructor, which
				// parses that category's items in turn, and array order is kept.
				PackinglistCategory categoryItem = new PackinglistCategory(
						categoryJsonArray.getJSONObject(i));
				categoryList.add(categoryItem);
			}
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
		}
	}

	public PackingListItem(String name, int isAlwaysUsed, int isFix, int color) {
		this.name = name;
		this.isAlwaysUsed = isAlwaysUsed;
		this.isFix = isFix;
		this.color = color;
		categoryList = new ArrayList<PackinglistCategory>();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIsAlwaysUsed() {
		return isAlwaysUsed;
	}

	public void setIsAlwaysUsed(int isAlwaysUsed) {
		this.isAlwaysUsed = isAlwaysUsed;
	}

	public int getIsFix() {
		return isFix;
	}

	public void setIsFix(int isFix) {
		this.isFix = isFix;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void addCategory(PackinglistCategory category) {
		this.categoryList.add(category);
	}

	public void addCategories(List<PackinglistCategory> categories) {
		categoryList.addAll(categories);
	}

	public List<PackinglistCategory> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<PackinglistCategory> categoryList) {
		// Stores the given list reference itself, so later changes the caller makes to that list
		// show up here.
		this.categoryList = categoryList;
	}

	
	/**
	 * 深度拷贝
	 */
	public Object deepClone() throws IOException, ClassNotFoundException  
	{  
		/* 写入当前对象的二进制流 */  
		ByteArrayOutputStream bos = new ByteArrayOutputStream();  
		ObjectOutputStream oos = new ObjectOutputStream(bos);  
		// Writing this object also writes its categories and their items, so every object in that
		// tree must be Serializable or writeObject throws. Reading the bytes back yields a
		// separate copy that shares no mutable objects with this one, and it is returned as Object
		// for the caller to cast.
		oos.writeObject(this);  

		/* 读出二进制流产生的新对象 */  
		ByteArrayInputStream bis = new ByteArrayInputStream(  
				bos.toByteArray());  
		ObjectInputStream ois = new ObjectInputStream(bis);  
		return ois.readObject();  
	}  
}
