/*
 * Joins a row of tab head views with a ViewPager of fragments. Callers add tabs, then call setup,
 * which wires each head's click to setCurrentTab and installs a private PagerAdapter that builds
 * each tab's fragment on demand. Head clicks and swipes both end in selectTab, which updates the
 * heads' selected state and notifies the listener once per change. Fragments are tagged by pager
 * id and position, which lets reset find and remove them.
 */
package com.velralio.globalhotel.widget.navigatebar;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velralio.android.globalhotel.R;

import java.util.ArrayList;

/**
 * Tab host over a pager of fragments: the children of its android:id/tabs view are the tab
 * heads, and its R.id.tabContent pager shows one fragment per tab. A tap on a head or a swipe
 * selects the tab and tells the listener.
 */
public class NavigationBarView extends LinearLayout implements ViewPager.OnPageChangeListener {
	private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
	private FragmentManager mFragmentManager;
	private ViewPager mViewPager;
	private ViewGroup mTabWidget;
	private OnTabChangeListener mOnTabChangeListener;
	/**
	 * -1 means nothing is selected yet, so the first selectTab call notifies even for index 0.
	 */
	private int mCurrentTab = -1;

	private static final class TabInfo {
		final String tag;
		final Class<?> clss;
		final Bundle args;

		TabInfo(String tag, Class<?> clss, Bundle args) {
			this.tag = tag;
			this.clss = clss;
			this.args = args;
		}
	}

	public NavigationBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Drops all tabs and the fragments made for them.
	 */
	public void reset() {
		// Before setup there are no fragments, so only the tab list is cleared. The adapter is
		// detached first so the pager stops asking for the fragments being removed.
		if (mFragmentManager != null && mViewPager != null) {
			mViewPager.setAdapter(null);
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			for (int i = 0; i < mTabs.size(); i++) {
				Fragment f = mFragmentManager.findFragmentByTag(fragmentName(i));
				if (f != null) {
					ft.remove(f);
				}
			}
			ft.commitAllowingStateLoss();
			// The removal runs at once, so a later setup cannot find the old fragments by tag and
			// reattach them.
			mFragmentManager.executePendingTransactions();
		}
		mTabs.clear();
		mCurrentTab = -1;
	}

	public void addTab(String tag, Class<?> clss, Bundle args) {
		mTabs.add(new TabInfo(tag, clss, args));
	}

	/**
	 * Joins the tab heads and the pager; called after the tabs are added.
	 */
	public void setup(FragmentManager fragmentManager) {
		// Add tabs before calling this: addTab never notifies the pager, so tabs added later are
		// not picked up. The pager is required (a missing R.id.tabContent fails at setAdapter);
		// the head row is optional.
		mFragmentManager = fragmentManager;
		mTabWidget = (ViewGroup) findViewById(android.R.id.tabs);
		mViewPager = (ViewPager) findViewById(R.id.tabContent);
		if (mTabWidget != null) {
			// Head i maps to tab i by child order; heads beyond the tab count are ignored by
			// setCurrentTab's range check.
			for (int i = 0; i < mTabWidget.getChildCount(); i++) {
				final int index = i;
				mTabWidget.getChildAt(i).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setCurrentTab(index);
					}
				});
			}
		}
		mViewPager.setAdapter(new TabsAdapter());
		mViewPager.setOnPageChangeListener(this);
	}

	public void setCurrentTab(int index) {
		// Out-of-range indices and calls before setup are ignored.
		if (index < 0 || index >= mTabs.size() || mViewPager == null) {
			return;
		}
		mViewPager.setCurrentItem(index);
		// selectTab is also called directly; its check against mCurrentTab stops the listener
		// hearing the same change twice when onPageSelected follows.
		selectTab(index);
	}

	public void setOnTabChangedListener(OnTabChangeListener listener) {
		mOnTabChangeListener = listener;
	}

	private void selectTab(int index) {
		if (index == mCurrentTab) {
			return;
		}
		mCurrentTab = index;
		if (mTabWidget != null) {
			for (int i = 0; i < mTabWidget.getChildCount(); i++) {
				mTabWidget.getChildAt(i).setSelected(i == index);
			}
		}
		if (mOnTabChangeListener != null) {
			mOnTabChangeListener.onTabChanged(index, mTabs.get(index).tag);
		}
	}

	private String fragmentName(int position) {
		// For example, pager id 12 and position 2 give "navigationbar:12:2". reset and
		// instantiateItem must build identical tags to find each other's fragments.
		return "navigationbar:" + mViewPager.getId() + ":" + position;
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Pages of fragments: a page's fragment is added once and then detached and attached again
	 * as the pager moves.
	 */
	private class TabsAdapter extends PagerAdapter {
		private FragmentTransaction mCurTransaction;
		private Fragment mCurrentPrimaryItem;

		@Override
		public int getCount() {
			return mTabs.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// One transaction gathers all adds, attaches and detaches of an update pass;
			// finishUpdate commits it.
			if (mCurTransaction == null) {
				mCurTransaction = mFragmentManager.beginTransaction();
			}
			String name = fragmentName(position);
			Fragment fragment = mFragmentManager.findFragmentByTag(name);
			// A fragment kept from before is only reattached, so its state survives leaving the
			// window. Otherwise the tab's class is instantiated with its args into the pager
			// container.
			if (fragment != null) {
				mCurTransaction.attach(fragment);
			} else {
				TabInfo info = mTabs.get(position);
				fragment = Fragment.instantiate(getContext(), info.clss.getName(), info.args);
				mCurTransaction.add(container.getId(), fragment, name);
			}
			// Pages built off screen start hidden from the options menu and marked not visible to
			// the user; setPrimaryItem turns both on for the shown page.
			if (fragment != mCurrentPrimaryItem) {
				FragmentCompatICS.setMenuVisibility(fragment, false);
				FragmentCompatICSMR1.setUserVisibleHint(fragment, false);
			}
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (mCurTransaction == null) {
				mCurTransaction = mFragmentManager.beginTransaction();
			}
			// Detach, not remove: the fragment stays in the manager under its tag for
			// instantiateItem to reattach.
			mCurTransaction.detach((Fragment) object);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			Fragment fragment = (Fragment) object;
			if (fragment != mCurrentPrimaryItem) {
				if (mCurrentPrimaryItem != null) {
					FragmentCompatICS.setMenuVisibility(mCurrentPrimaryItem, false);
					FragmentCompatICSMR1.setUserVisibleHint(mCurrentPrimaryItem, false);
				}
				FragmentCompatICS.setMenuVisibility(fragment, true);
				FragmentCompatICSMR1.setUserVisibleHint(fragment, true);
				mCurrentPrimaryItem = fragment;
			}
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			// Commit allows state loss so a page change after the host saved state does not throw.
			// executePendingTransactions creates the fragment views before the pager calls
			// isViewFromObject.
			if (mCurTransaction != null) {
				mCurTransaction.commitAllowingStateLoss();
				mCurTransaction = null;
				mFragmentManager.executePendingTransactions();
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return ((Fragment) object).getView() == view;
		}
	}

	public interface OnTabChangeListener {
		void onTabChanged(int currentTab, String tabId);
	}
}
