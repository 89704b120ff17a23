/*
 * Shows each view produced by a PhotosExplorerAdapter as one ViewPager page, creating pages on
 * demand and removing them when they leave the pager.
 */
package com.velralio.globalhotel.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class PhotosExplorerPagerAdapter extends PagerAdapter {
	PhotosExplorerAdapter adapter;

	public void setAdapter(PhotosExplorerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public float getPageWidth(int position) {
		return super.getPageWidth(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A null convertView is passed, so every page gets a newly built view and no views are
		// recycled between pages.
		View convertView = adapter.getView(position, null, container);
		((ViewPager) container).addView(convertView, 0);
		return convertView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager destroy and rebuild every page on
		// notifyDataSetChanged, so a new adapter or changed data is always redrawn.
		return POSITION_NONE;
	}
}
