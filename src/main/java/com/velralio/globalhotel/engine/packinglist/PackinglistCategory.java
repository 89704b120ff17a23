/*
 * Holds one named category of a packing list and the ordered leaf items in it. It is built empty,
 * from a name, or from a JSON object whose itemList array is parsed entry by entry through the
 * leaf's JSON constructor. Items can be added, or removed by value or by position, and the whole
 * category can be copied through Java serialization.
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

public class PackinglistCategory implements Cloneable,Serializable{
	public static final String TAG = "PackinglistCategory";
	private String name;
	private List<PackinglistLeaf> itemList;

	public PackinglistCategory() {
		itemList = new ArrayList<PackinglistLeaf>();
	}

	public PackinglistCategory(String name) {
		this.name = name;
		itemList = new ArrayList<PackinglistLeaf>();
	}

	public PackinglistCategory(JSONObject jsonObj) {
		try {
			name = jsonObj.getString("name");

			JSONArray itemListJsonArray = jsonObj.getJSONArray("itemList");
			// A missing itemList array gives length 0, so the category ends up with an empty list.
			int length = itemListJsonArray == null ? 0 : itemListJsonArray.size();
			itemList = new ArrayList<PackinglistLeaf>();
			for (int i = 0; i < length; i++) {
				PackinglistLeaf leaf = new PackinglistLeaf(
						itemListJsonArray.getJSONObject(i));
				itemList.add(leaf);
			}
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
		}
	}

	public void addItem(PackinglistLeaf item) {
		this.itemList.add(item);
	}

	public void addItems(List<PackinglistLeaf> items) {
		itemList.addAll(items);
	}

	public List<PackinglistLeaf> getItemList() {
		return itemList;
	}

	public void setItemList(List<PackinglistLeaf> itemList) {
		this.itemList = itemList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void removeItem(PackinglistLeaf item) {
		// Removes the first element that equals item by its equals method, and changes nothing if
		// none matches.
		this.itemList.remove(item);
	}

	public void removeItemAtIndex(int index) {
		// The index must lie between 0 and size minus 1, or ArrayList throws
		// IndexOutOfBoundsException.
		this.itemList.remove(index);
	}
	
	/**
	 * 深度拷贝
	 */
	public Object deepClone() throws IOException, ClassNotFoundException  
	{  
		/* 写入当前对象的二进制流 */  
		ByteArrayOutputStream bos = new ByteArrayOutputStream();  
		ObjectOutputStream oos = new ObjectOutputStream(bos);  
		// Writes this category, its name and its items to a byte array and reads it back into an
		// independent copy, so each leaf must be Serializable.
		oos.writeObject(this);  

		/* 读出二进制流产生的新对象 */  
		ByteArrayInputStream bis = new ByteArrayInputStream(  
				bos.toByteArray());  
		ObjectInputStream ois = new ObjectInputStream(bis);  
		return ois.readObject();  
	}
}
