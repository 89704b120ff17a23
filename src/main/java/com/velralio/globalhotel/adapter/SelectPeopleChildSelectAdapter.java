/*
 * Lists DataEntity children, showing each name and a label built from the picked age.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.base.ElongBaseAdapter;

import java.util.List;

/**
 * The children who may come along, each with the age picked for it: "" not coming, "0" under one.
 */
public class SelectPeopleChildSelectAdapter extends ElongBaseAdapter<SelectPeopleChildSelectAdapter.DataEntity> {

	/**
	 * age holds the picked age as text; "" and "0" are the two special values.
	 */
	public static class DataEntity {
		public String name;
		public String age;
	}

	public SelectPeopleChildSelectAdapter(Context context) {
		super(context);
	}

	public void setmList(List<DataEntity> list) {
		setItems(list);
	}

	@Override
	protected ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup parent) {
		return new ViewHolder(inflater.inflate(R.layout.item_select_people_child, parent, false));
	}

	@Override
	protected void bindViewHolder(int position, ViewHolder viewHolder, View convertView, ViewGroup parent) {
		DataEntity child = getItem(position);
		((TextView) convertView.findViewById(R.id.age_type)).setText(child.name);
		// "5" shows 5 followed by the years suffix; "" and "0" get their own fixed labels.
		String age = "".equals(child.age) ? "不携带" : "0".equals(child.age) ? "1岁以下" : child.age + "岁";
		((TextView) convertView.findViewById(R.id.age)).setText(age);
	}
}
