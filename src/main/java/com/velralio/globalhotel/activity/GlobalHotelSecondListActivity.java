/*
 * Shows the hotels of one region filtered by a chosen tag, with a horizontal strip of tag cards
 * above a paged ListView. initData reads the tags, dates, rooms, region and city from Intent
 * extras, and createRequest copies them into a new IHotelListV2Req. requestHotelList sends that
 * request, and the reply reaches onTaskPost, onTaskError, onTaskTimeoutMessage or onTaskCancel,
 * which act only when the reply carries the current listV2Req object. An accepted reply goes
 * through mvcHelper and loadViewAdapter into parseListResultData, which fills hotelListAdapter and
 * starts asynchronous price refreshing, shown by a bottom progress bar. Scrolling collapses or
 * expands the tag cards through delayed handler messages, and picking another tag rebuilds the
 * request and reloads from page one.
 */
package com.velralio.globalhotel.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.activity.fragment.BaseNetFragmentActivity;
import com.velralio.globalhotel.adapter.HotelListItemViewAdapter;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.GlobalHotelListToDetailInfo;
import com.velralio.globalhotel.entity.item.HotelListRegionTagItem;
import com.velralio.globalhotel.entity.request.AsyncRefreshHotelListRequest;
import com.velralio.globalhotel.entity.request.GlobalHotelDetailsRequest;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.service.IHotelListV2ReqService;
import com.velralio.globalhotel.service.IHotelListV2ResultService;
import com.velralio.globalhotel.service.async.refresh.price.AsyncRefreshHotelListManager;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.item_view.BottomRefreshProgressBarItemView;
import com.velralio.globalhotel.widget.loadview.mvc.IDataAdapter;
import com.velralio.globalhotel.widget.loadview.mvc.IDataSource;
import com.velralio.globalhotel.widget.loadview.mvc.imp.MVCNormalHelper;
import com.velralio.globalhotel.widget.loadview.mvc.imp.NormalLoadViewFactory;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GlobalHotelSecondListActivity extends BaseNetFragmentActivity {
	/**
	 * Message codes for handler. updateTagsHeight posts one of the two on every scroll callback,
	 * and handleMessage maps them to show() and hide().
	 */
	private static final int MESSAGE_SHOW = 0;
	private static final int MESSAGE_HIDE = 1;
	private GlobalHotelAnimate2 globalHotelHeaderAnimate;
	/**
	 * Request code for the detail screen. onActivityResult reacts only to this code, reading back
	 * the dates and guests that may have been edited there.
	 */
	private static final int REQUSET_CODE_DETAIL = 8;
	/**
	 * Tags from the Intent. Their isSelected flags decide which tag is current; setBooleanFlag
	 * changes them, and initTopTagsView and the animations read them.
	 */
	private List<IHotelListV2Result.IHotelRegionTagItem> hotelRegionTagItems;
	private HotelListItemViewAdapter hotelListAdapter;
	private ListView listView;
	private LinearLayout tags_area;
	private View headerView;
	private MVCNormalHelper mvcHelper;
	private NormalLoadViewFactory loadViewFactory;
	/**
	 * Title of the selected tag, shown in the header as "city-title". It stays empty until
	 * initData finds a selected item.
	 */
	private String CurrentTitle = "";
	private String cityName = "";
	private Calendar checkInDate, checkOutDate;
	private List<IHotelListV2Req.IHotelRoomPerson> roomInfos;
	/**
	 * currentTagId is the tagId of the selected tag. createRequest copies it into each request,
	 * and the tag click handler compares against it so that taps on the current tag are ignored.
	 */
	private int regionId, currentTagId;
	/**
	 * Request object of the current list load. checkRequest compares replies to it by reference,
	 * so assigning a new object makes replies to any older request be ignored.
	 */
	private IHotelListV2Req listV2Req;

	private GlobalHotelListViewScollerListener2 globalHotelListViewScollerListener = new GlobalHotelListViewScollerListener2();
	private GlobalHotelListViewScollerListener2.ScollState scrollstate = GlobalHotelListViewScollerListener2.ScollState.stop;
	private IHotelListV2ReqService hotelListV2ReqService = new IHotelListV2ReqService();
	private IHotelListV2ResultService hotelListV2ResultService = new IHotelListV2ResultService();
	/**
	 * Set when a later page is requested by scrolling, and cleared when a reply is parsed or a
	 * request fails. While it is true, the scroll listener does not arm another page load.
	 */
	private boolean isRefresing = false;
	private HorizontalScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters. initData fills the fields that createRequest copies, initView creates
		// hotelListAdapter and the list that requestHotelList clears, and initMvcData starts the
		// first load, so it comes after them.
		super.onCreate(savedInstanceState);
		initData();

		GlobalMVTTools.recordShowEventHasCity(this, "ihotelListTagPage", regionId);

		listV2Req = createRequest();
		hotelListV2ReqService.set_iHotelListV2Req(listV2Req);

		initView();

		initTopTagsView();

		initMvcData();

		initBottomRefreshView();

	}

	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.global_hotel_second_list_activity);
	}

	/**
	 * Backgrounds are cycled by tag index modulo four. For example, the sixth tag (i = 5) gets
	 * position 1, which is tag_back2, or tag_back2_checked when it is selected.
	 */
	private int[] back_img = new int[] { R.drawable.tag_back1, R.drawable.tag_back2, R.drawable.tag_back3,
			R.drawable.tag_back4 };

	private int[] back_img_checked = new int[] { R.drawable.tag_back1_checked, R.drawable.tag_back2_checked,
			R.drawable.tag_back3_checked, R.drawable.tag_back4_checked };
	/**
	 * Heights in dp for a card's background. A selected card moves between 41 and 73, and other
	 * cards between 36 and 68; the expanded state uses the max and the collapsed state the min, so
	 * a selected card stays 5dp taller either way.
	 */
	private final int checked_max_height = 73;
	private final int checked_min_height = 41;
	private final int normal_max_height = 68;
	private final int normal_min_height = 36;

	/**
	 * Rebuilds the whole strip from scratch through removeAllViews. For this reason checkTagItem
	 * calls it again after every tag change to redraw the selection.
	 */
	private void initTopTagsView() {
		scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
		tags_area = (LinearLayout) findViewById(R.id.tags_area);
		tags_area.removeAllViews();
		int index = 0;
		if (hotelRegionTagItems != null && hotelRegionTagItems.size() > 0) {
			for (int i = 0; i < hotelRegionTagItems.size(); i++) {
				int position = i % back_img.length;
				View view = View.inflate(this, R.layout.hotel_list_region_tag_item_layout2, null);
				TextView titlle = (TextView) view.findViewById(R.id.title);
				TextView subtitlle = (TextView) view.findViewById(R.id.sub_title);
				View back_view = view.findViewById(R.id.tag_background);
				boolean selected = hotelRegionTagItems.get(i) != null && hotelRegionTagItems.get(i).isSelected;
				// The view tag "1" or "0" records the selection on the card itself. show() and
				// hide() read it to choose the height range and background without going back to
				// the item list.
				view.setTag(selected ? "1" : "0");
				if (selected) {
					// index ends on the last selected item and stays 0 if no item is selected. It
					// is the card that setSelect scrolls into view.
					index = i;
				}
				ViewGroup.LayoutParams ll = back_view.getLayoutParams();
				if (selected) {
					// New cards always start at their expanded height, whatever isShow currently
					// says.
					ll.height = Utils.dip2px(getBaseContext(), checked_max_height);
					back_view.setBackgroundResource(back_img_checked[position]);
				} else {
					ll.height = Utils.dip2px(getBaseContext(), normal_max_height);
					back_view.setBackgroundResource(back_img[position]);
				}

				if (hotelRegionTagItems.get(i) != null) {
					titlle.setText("" + hotelRegionTagItems.get(i).title);
					subtitlle.setText("" + hotelRegionTagItems.get(i).subTitle);
				}
				final int finalI = i;
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Taps on the tag already shown do nothing. setBooleanFlag runs before the
						// click is recorded, so the logged id is the newly chosen tag.
						if (hotelRegionTagItems.get(finalI) != null
								&& hotelRegionTagItems.get(finalI).tagId != currentTagId) {
							setBooleanFlag(hotelRegionTagItems, finalI);
							GlobalMVTTools.recordClickEvent(GlobalHotelSecondListActivity.this,
									"ihotelListTagPage",
									"taglist_" + regionId + "_" + currentTagId);
							checkTagItem(hotelRegionTagItems.get(finalI));
						}
					}
				});
				tags_area.addView(view);
			}
		}

		final int finalIndex = index;
		// Posted so that it runs after layout, when the scroll view's width and the card positions
		// are known. setSelect does nothing while that width is still 0.
		scrollView.post(new Runnable() {

			@Override
			public void run() {
				setSelect(finalIndex);
			}
		});
	}

	/**
	 * Scrolls the strip so that the card at position and its neighbours are visible. Positions 0
	 * and 1 scroll back to the start. The last two positions align the last card's right edge with
	 * the visible right edge. Any other position scrolls only when a neighbour is cut off.
	 */
	public void setSelect(final int position) {

		// Inner visible width of the strip, without its padding.
		int length = scrollView.getWidth() - scrollView.getPaddingLeft() - scrollView.getPaddingRight();
		if (length > 0) {
			int scrollX = scrollView.getScrollX();
			int scrollBy = 0;
			if (position <= 1) {
				scrollBy = -scrollX;
			} else if (position >= tags_area.getChildCount() - 2) {
				View endView = tags_area.getChildAt(tags_area.getChildCount() - 1);
				// Example: the last card's right edge is at 1600, length is 1000 and scrollX is
				// 200, so the strip scrolls by 400 and the last card ends exactly at the right
				// edge.
				scrollBy = endView.getRight() - length - scrollX;
			} else {
				View curView = tags_area.getChildAt(position);
				// Each Point holds a card's left edge in x and its right edge in y, both relative
				// to the current scroll position.
				Point curP = new Point(curView.getLeft() - scrollX, curView.getRight() - scrollX);
				View lastView = tags_area.getChildAt(position - 1);
				Point lastP = new Point(lastView.getLeft() - scrollX, lastView.getRight() - scrollX);
				View nextView = tags_area.getChildAt(position + 1);
				Point nextP = new Point(nextView.getLeft() - scrollX, nextView.getRight() - scrollX);

				// Example: with length 1000 and scrollX 300, a previous card whose left edge is at
				// 250 gives lastP.x = -50, so the strip scrolls 50px left. If instead the next
				// card ends at 1420, nextP.y is 1120 and the strip scrolls 120px right. The left
				// side is checked first.
				if (lastP.x < 0 || (nextP.y - length) > 0) {
					if (lastP.x < 0) {
						scrollBy = lastP.x;
					} else if (nextP.y - length > 0) {
						scrollBy = nextP.y - length;
					}
				}

			}
			if (scrollBy != 0) {
				scrollView.smoothScrollBy(scrollBy, 0);
			}
		}

	}

	/**
	 * A new request object makes replies to the old one fail checkRequest. The strip is then
	 * rebuilt from the updated flags and the header retitled. mvcHelper.refresh reaches
	 * loadViewDataSource.refresh, which resets paging and asks for page one. Finally the progress
	 * bar is recreated, hidden.
	 */
	private void checkTagItem(final IHotelListV2Result.IHotelRegionTagItem item) {
		listV2Req = createRequest();
		hotelListV2ReqService.set_iHotelListV2Req(listV2Req);
		initTopTagsView();
		setHeader(cityName + "-" + CurrentTitle);
		mvcHelper.refresh(null);
		initBottomRefreshView();
	}

	/**
	 * Marks only the entry at index as selected and copies its tagId and title into currentTagId
	 * and CurrentTitle. Null entries are skipped except the one at index, which the click handler
	 * has already checked.
	 */
	private void setBooleanFlag(List<IHotelListV2Result.IHotelRegionTagItem> hotelListRegionTagItem, int index) {
		for (int i = 0; i < hotelRegionTagItems.size(); i++) {
			if (index == i) {
				hotelRegionTagItems.get(i).isSelected = true;
				currentTagId = hotelRegionTagItems.get(i).tagId;
				CurrentTitle = hotelRegionTagItems.get(i).title;
			} else if (hotelRegionTagItems.get(i) != null) {
				hotelRegionTagItems.get(i).isSelected = false;
			}
		}
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		// 设置头部
		setHeader(cityName + "-" + CurrentTitle);
		// The header back button goes through back(), so the current dates are returned to the
		// caller.
		findViewById(R.id.common_head_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});

		listView = (ListView) findViewById(R.id.list_view);
		// On a row click, the adapter passes along the service's POI location id when it is
		// nonzero, then opens the detail screen for a result.
		hotelListAdapter = new HotelListItemViewAdapter(GlobalHotelSecondListActivity.this, false) {
			@Override
			public void click(View v, GlobalHotelListToDetailInfo globalHotelListToDetailInfo) {
				if (hotelListV2ReqService.getPoiInfoLocationID() != 0) {
					globalHotelListToDetailInfo.setLocationID(hotelListV2ReqService.getPoiInfoLocationID());
				}
				Intent intent = new Intent();
				intent.setClass(GlobalHotelSecondListActivity.this, GlobalHotelRestructDetailsActivity.class);
				intent.putExtra("globalHotelListToDetailInfo", globalHotelListToDetailInfo);
				startActivityForResult(intent, REQUSET_CODE_DETAIL);
			}

			@Override
			public void tagClick(String jsonStr) {

			}

			@Override
			public void accommodationStrategyClick(String url, String hotelName) {

			}

		};
		// Estimates the scroll offset to drive the tag strip, and arms the loading of the next
		// page.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private boolean isLastRow = false;
			int currentFirst = 0;
			// Keeps the height and top of each adapter position, recorded whenever that row is the
			// first visible child. Entries are overwritten on later visits and never removed.
			private SparseArray recordSp = new SparseArray(8);
			private int mCurrentfirstVisibleItem;
			// Approximates the scroll offset in pixels: the recorded heights of the rows above the
			// first visible one, minus that row's top, which is 0 or negative. Example: rows of
			// 234 and 300 above, and a first visible row with top -40, give 534 + 40 = 574. Rows
			// never recorded count as 0.
			private int getScrollY() {
				int height = 0;
				for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
					ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
					if (itemRecod != null) {
						height += itemRecod.height;
					}
				}
				ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
				if (itemRecod == null) {
					itemRecod = new ItemRecod();
				}
				return height - itemRecod.top;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				mCurrentfirstVisibleItem = firstVisibleItem;
				View firstView = view.getChildAt(0);
				if (null != firstView) {
					ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
					if (null == itemRecord) {
						itemRecord = new ItemRecod();
					}
					itemRecord.height = firstView.getHeight();
					itemRecord.top = firstView.getTop();
					recordSp.append(firstVisibleItem, itemRecord);
					int h = getScrollY();
					updateTagsHeight(h);
				}
				currentFirst = firstVisibleItem;
				// A page load is armed only when more pages exist, the list is past its first row,
				// the last row is visible and no page load is in flight. The request itself waits
				// for the next scroll state change.
				if (hasMoreItems() && totalItemCount > 0) {
					if (firstVisibleItem > 0) {
						if (firstVisibleItem + visibleItemCount >= totalItemCount) {
							if (!isRefresing) {
								isLastRow = true;
							}
						}
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Asynchronous price refreshing is paused while the list is touched or flung, and
				// resumed once the list is idle.
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					scrollstate = GlobalHotelListViewScollerListener2.ScollState.stop;
					setAsyncRefreshHotelPause(false);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					setAsyncRefreshHotelPause(true);
					break;
				default:
					setAsyncRefreshHotelPause(true);
					break;
				}
				// Sends the next page with the dialog flag. Setting isRefresing keeps onScroll
				// from arming another load until the reply is parsed or the request fails.
				if (isLastRow) {
					requestHotelList(true);
					isLastRow = false;
					isRefresing = true;
				}
			}

			class ItemRecod {
				int height = 0;
				int top = 0;
			}

		});
		listView.setAdapter(hotelListAdapter);
		hotelListAdapter.setListView(listView);
		// The blank 78dp header is adapter position 0. Rows therefore start below it, and its
		// height enters getScrollY.
		headerView = new View(this);
		ViewGroup.LayoutParams layoutParm = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				Utils.dip2px(this, 78));
		headerView.setLayoutParams(layoutParm);
		listView.addHeaderView(headerView);
	}

	/**
	 * The strip starts expanded. isShow and isHide change only when an animation ends, and
	 * isRunning is true while either animation runs.
	 */
	private boolean isShow = true;
	private boolean isHide = false;
	private boolean isRunning = false;

	/**
	 * Animates the cards from collapsed to expanded over 300ms, and does nothing when they are
	 * already expanded. If an animation is running, it drops the pending show and hide messages
	 * instead of starting another, so the next onScroll decides again.
	 */
	private void show() {
		if (!isShow) {
			if (isRunning) {
				handler.removeMessages(MESSAGE_SHOW);
				handler.removeMessages(MESSAGE_HIDE);
			} else {
				ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
				valueAnimator.setInterpolator(new AccelerateInterpolator());
				valueAnimator.setDuration(300);
				valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						float percent = (float) valueAnimator.getAnimatedValue();
						for (int i = 0; i < tags_area.getChildCount(); i++) {
							View view = tags_area.getChildAt(i);
							String tag = (String) view.getTag();
							View back_view = view.findViewById(R.id.tag_background);
							int position = i % back_img.length;
							int maxHeight = checked_max_height;
							int minHeight = checked_min_height;
							if (!TextUtils.isEmpty(tag)) {
								if (tag.equals("1")) {
									maxHeight = checked_max_height;
									minHeight = checked_min_height;
									back_view.setBackgroundResource(back_img_checked[position]);
								} else {
									maxHeight = normal_max_height;
									minHeight = normal_min_height;
									back_view.setBackgroundResource(back_img[position]);
								}
							}
							ViewGroup.LayoutParams ll = back_view.getLayoutParams();
							// Example: at percent 0.5 a selected card is 41 + 32 * 0.5 = 57dp tall
							// and the others are 36 + 16 = 52dp. The title's top margin is 8 + 3 =
							// 11dp.
							ll.height = Utils.dip2px(getBaseContext(), (int) (minHeight + (maxHeight - minHeight)
									* percent));
							View titleTextView = view.findViewById(R.id.title);
							ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) titleTextView.getLayoutParams();
							marginLayoutParams.setMargins(0,
									Utils.dip2px(getBaseContext(), (int) (8 + 6 * percent)), 0, 0);
							titleTextView.setLayoutParams(marginLayoutParams);
							back_view.setLayoutParams(ll);
						}
					}
				});
				valueAnimator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationCancel(Animator animation) {
						super.onAnimationCancel(animation);
						isRunning = false;
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						isRunning = false;
						isShow = true;
						isHide = false;
						for (int i = 0; i < tags_area.getChildCount(); i++) {
							View view = tags_area.getChildAt(i);
							View subTitleView = view.findViewById(R.id.sub_title);
							subTitleView.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onAnimationStart(Animator animation) {
						super.onAnimationStart(animation);
						isRunning = true;
					}
				});
				valueAnimator.start();
			}
		}
	}

	/**
	 * The reverse of show(): over 300ms the heights shrink from max to min and the title margin
	 * goes from 14dp to 8dp. Subtitles are hidden from the first frame on.
	 */
	private void hide() {
		if (!isHide) {
			if (isRunning) {
				handler.removeMessages(MESSAGE_SHOW);
				handler.removeMessages(MESSAGE_HIDE);

			} else {
				ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
				valueAnimator.setInterpolator(new AccelerateInterpolator());
				valueAnimator.setDuration(300);
				valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						float percent = (float) valueAnimator.getAnimatedValue();
						for (int i = 0; i < tags_area.getChildCount(); i++) {
							View view = tags_area.getChildAt(i);
							View back_view = view.findViewById(R.id.tag_background);
							int position = i % back_img.length;
							String tag = (String) view.getTag();
							int maxHeight = checked_max_height;
							int minHeight = checked_min_height;
							if (!TextUtils.isEmpty(tag)) {
								if (tag.equals("1")) {
									maxHeight = checked_max_height;
									minHeight = checked_min_height;
									back_view.setBackgroundResource(back_img_checked[position]);
								} else {
									maxHeight = normal_max_height;
									minHeight = normal_min_height;
									back_view.setBackgroundResource(back_img[position]);
								}
							}
							View subTitleView = view.findViewById(R.id.sub_title);
							subTitleView.setVisibility(View.GONE);
							ViewGroup.LayoutParams ll = back_view.getLayoutParams();
							// Example: at percent 0.25 an unselected card is 68 - 32 * 0.25 = 60dp
							// tall.
							ll.height = Utils.dip2px(getBaseContext(), maxHeight - (maxHeight - minHeight)
									* percent);
							View titleTextView = view.findViewById(R.id.title);
							ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) titleTextView.getLayoutParams();
							marginLayoutParams.setMargins(0,
									Utils.dip2px(getBaseContext(), (int) (14 - 6 * percent)), 0, 0);
							titleTextView.setLayoutParams(marginLayoutParams);
							back_view.setLayoutParams(ll);
						}

					}
				});
				valueAnimator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationCancel(Animator animation) {
						super.onAnimationCancel(animation);
						isRunning = false;
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						isRunning = false;
						isHide = true;
						isShow = false;
						for (int i = 0; i < tags_area.getChildCount(); i++) {
							View view = tags_area.getChildAt(i);
							View subTitleView = view.findViewById(R.id.sub_title);
							subTitleView.setVisibility(View.GONE);
						}
					}

					@Override
					public void onAnimationStart(Animator animation) {
						super.onAnimationStart(animation);
						isRunning = true;
					}
				});
				valueAnimator.start();
			}
		}
	}

	/**
	 * Collapses the strip once the list has scrolled at least 50dp, and expands it otherwise. A
	 * delayed message is queued on every scroll callback; show() and hide() return early when the
	 * strip is already in that state.
	 */
	private void updateTagsHeight(int scroll_y) {
		if (scroll_y >= Utils.dip2px(getBaseContext(), 50)) {
			handler.sendEmptyMessageDelayed(MESSAGE_HIDE, 50);
		} else {
			handler.sendEmptyMessageDelayed(MESSAGE_SHOW, 50);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MESSAGE_SHOW:
				show();
				break;
			case MESSAGE_HIDE:
				hide();
			}
		}
	};

	/**
	 * Adapter registered with mvcHelper. notifyDataChanged hands the parsed reply and its request
	 * option to parseListResultData. isEmpty reports whether hotelListAdapter is showing no data,
	 * which the failure paths check.
	 */
	private IDataAdapter loadViewAdapter = new IDataAdapter<MvcIData>() {
		@Override
		public void notifyDataChanged(MvcIData mvcIData, boolean isRefresh) {
			parseListResultData(mvcIData.request.getRequestOption(), mvcIData.hotelListV2Result);
		}

		@Override
		public MvcIData getData() {
			return null;
		}

		@Override
		public boolean isEmpty() {
			return hotelListAdapter.isShowEmptyData();
		}
	};
	/**
	 * Data source registered with mvcHelper. refresh resets paging through onFilterChange and asks
	 * for page one. Later pages are requested by the list's scroll listener, so hasMore reports
	 * false here.
	 */
	IDataSource loadViewDataSource = new IDataSource<MvcIData>() {
		@Override
		public void refresh(String from) {
			hotelListV2ReqService.onFilterChange();
			// 请求数据。
			requestHotelList(false);
		}

		@Override
		public void loadMore() {

		}

		@Override
		public boolean hasMore() {
			return false;
		}

		@Override
		public boolean hideNoMore() {
			return false;
		}
	};

	/**
	 * Builds the loading and empty views around the results container and wires in the data source
	 * and adapter. The refresh call starts the first list load.
	 */
	protected void initMvcData() {
		loadViewFactory = new NormalLoadViewFactory();
		loadViewFactory.setEmpty(R.drawable.loadview_empty_1, "这个城市下竟然没有酒店");
		mvcHelper = new MVCNormalHelper(findViewById(R.id.ihotel_list_results_container), loadViewFactory.madeLoadView(),
				loadViewFactory.madeLoadMoreView());

		mvcHelper.setDataSource(loadViewDataSource);
		mvcHelper.setAdapter(loadViewAdapter);
		mvcHelper.refresh(null);

	}

	private void initData() {
		// If several items are marked selected, the last one wins. Without this extra the tag list
		// stays null, the strip stays empty, and the request fields keep their defaults.
		if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("RegionTagItemJsonString"))) {
			HotelListRegionTagItem result = JSON.parseObject(getIntent().getStringExtra("RegionTagItemJsonString"),
					HotelListRegionTagItem.class);
			hotelRegionTagItems = result.hotelRegionTagItems;
			checkInDate = result.checkInDate;
			checkOutDate = result.checkOutDate;
			roomInfos = result.roomInfos;
			regionId = result.regionId;
			if (hotelRegionTagItems != null) {
				for (int i = 0; i < hotelRegionTagItems.size(); i++) {
					if (hotelRegionTagItems.get(i) != null && hotelRegionTagItems.get(i).isSelected) {
						currentTagId = hotelRegionTagItems.get(i).tagId;
						CurrentTitle = hotelRegionTagItems.get(i).title;
					}
				}
			}
		}
		if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("CityName"))) {
			cityName = getIntent().getStringExtra("CityName");
		}
	}

	/**
	 * Takes a snapshot of the current fields into a new object on each call, and checkRequest
	 * relies on that object's identity.
	 */
	private IHotelListV2Req createRequest() {
		IHotelListV2Req req = new IHotelListV2Req();
		req.checkInDate = checkInDate;
		req.checkOutDate = checkOutDate;
		req.tagId = currentTagId;
		req.roomInfos = roomInfos;
		req.regionId = regionId;
		req.lowestPrice = -1;
		req.highestPrice = -1;
		return req;
	}

	/**
	 * 请求酒店列表
	 */
	public void requestHotelList(final boolean isShowDalog) {
		// The page number is raised before anything else, so page 1 means a fresh load. For page 1
		// the request is tagged "toTop", the old price manager is closed, the rows are cleared and
		// the refresh status is shown. A dialog is shown only for later pages, and only when asked
		// for.
		hotelListV2ReqService.addPageIndex();
		if (hotelListV2ReqService.getNowPage() == 1) {
			// 如果是第一页，即刷新状态。
			hotelListV2ReqService.get_iHotelListV2Req().setTag("toTop");
			closeAsyncRefreshHotelList();
			hotelListAdapter.clearData();
			mvcHelper.startRefreshStatus();
		}
		hotelListV2ReqService.setCardNo("" + User.getInstance().getCardNo());
		requestHttp(hotelListV2ReqService.get_iHotelListV2Req(),
				GlobalHotelApi.globalHotelSecondList,
				StringResponse.class, (isShowDalog && hotelListV2ReqService.getNowPage() > 1));
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		super.onTaskError(request, ex);
		// getHusky holds the API enum of the request. Only the second-list call is handled.
		GlobalHotelApi method = (GlobalHotelApi) request.getRequestOption().getHusky();
		switch (method) {
		case globalHotelSecondList:
			// A failure counts only for the current request. reducePageIndex undoes the increment
			// so that a retry asks for the same page. When the list is empty, completeRefresh with
			// null ends the helper's refresh without data.
			if (checkRequest((IHotelListV2Req) request.getRequestOption())) {
				isRefresing = false;
				hotelListV2ReqService.reducePageIndex();
				if (loadViewAdapter.isEmpty()) {
					mvcHelper.completeRefresh(null, null);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		super.onTaskTimeoutMessage(request);
		GlobalHotelApi method = (GlobalHotelApi) request.getRequestOption().getHusky();
		switch (method) {
		case globalHotelSecondList:
			// Timeouts are rolled back the same way as errors.
			if (checkRequest((IHotelListV2Req) request.getRequestOption())) {
				isRefresing = false;
				hotelListV2ReqService.reducePageIndex();
				if (loadViewAdapter.isEmpty()) {
					mvcHelper.completeRefresh(null, null);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onTaskCancel(ElongRequest request) {
		super.onTaskCancel(request);
		GlobalHotelApi method = (GlobalHotelApi) request.getRequestOption().getHusky();
		switch (method) {
		case globalHotelSecondList:
			// A cancel rolls back the page number but does not complete the helper's refresh.
			if (checkRequest((IHotelListV2Req) request.getRequestOption())) {
				isRefresing = false;
				hotelListV2ReqService.reducePageIndex();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		super.onTaskPost(request, response);
		GlobalHotelApi method = (GlobalHotelApi) request.getRequestOption().getHusky();
		switch (method) {
		case globalHotelSecondList:
			if (checkRequest((IHotelListV2Req) request.getRequestOption())) {
				// A body that reports an error is treated like a failure. The break leaves the
				// switch before any parsing.
				if (checkResponseIsError(response.toString(), false, true)) {
					isRefresing = false;
					hotelListV2ReqService.reducePageIndex();
					if (loadViewAdapter.isEmpty()) {
						mvcHelper.completeRefresh(null, null);
					}
					break;
				}
				// The parsed reply is wrapped with its request and handed to mvcHelper, which
				// delivers it through loadViewAdapter.
				IHotelListV2Result hotelListV2Result = JSON.parseObject(response.toString(),
						IHotelListV2Result.class);
				MvcIData mvcIData = new MvcIData();
				mvcIData.request = request;
				mvcIData.hotelListV2Result = hotelListV2Result;
				mvcHelper.completeRefresh(mvcIData, null);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Pairs a reply with its request so that parseListResultData can read the request option's
	 * tag.
	 */
	class MvcIData {
		public ElongRequest request;
		public IHotelListV2Result hotelListV2Result;

	}

	/**
	 * Compares by reference, not by content, so an identical request built later does not match.
	 */
	private boolean checkRequest(IHotelListV2Req _req) {
		if (_req == listV2Req) {
			return true;
		}
		return false;
	}

	private void setListViewAnimation() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_list);
		LayoutAnimationController lac = new LayoutAnimationController(animation);
		// Each row starts its animation 0.4 of the animation's duration after the previous row.
		lac.setDelay((float) 0.4);
		lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
		listView.setLayoutAnimation(lac);
	}

	/**
	 * Stores the result and gives its hotels to the adapter. For a page-one load, the list
	 * animates and jumps to the top around the notify call. The tag is then cleared so that later
	 * pages append without jumping, and asynchronous price refreshing starts.
	 */
	private void parseListResultData(RequestOption request, IHotelListV2Result _iHotelListV2Result) {
		isRefresing = false;
		hotelListV2ResultService.set_iHotelListV2Result(_iHotelListV2Result);
		hotelListAdapter.setDate(hotelListV2ReqService, hotelListV2ResultService.getHotelInfos());

		Object tag = request.getTag();
		if (tag != null && tag.toString().equals("toTop")) {
			setListViewAnimation();
			listView.setSelection(0);
			hotelListAdapter.notifyDataSetChanged();
			listView.setSelection(0);
		}
		request.setTag(null);
		hotelListAdapter.notifyDataSetChanged();
		addAsyncRefreshHotelList();
	}

	/***************************************** 异步刷新 *************************************************/
	private AsyncRefreshHotelListManager asyncRefreshHotelListManager;

	/**
	 * 添加异步刷新。
	 */
	private void addAsyncRefreshHotelList() {
		// Runs only when the result enables asynchronous prices. The progress bar starts only for
		// page one, while the ids of every page are registered.
		if (hotelListV2ResultService.isEnableAsyncPrice()) {
			initAsyncRefreshHotelList();

			List<AsyncRefreshHotelListRequest.HotelListAsyncRefresh> mIds = hotelListV2ResultService.getAsyncRefreshHotelListIds();
			if (mIds != null && mIds.size() > 0) {
				if (hotelListV2ReqService.getNowPage() == 1) {
					hideBottomRefreshView(false);
					bottomRefreshProgressBarItemView.startIncrement(bottomRefreshCallBack);
					bottomRefreshProgressBarItemView.setVisibility(View.VISIBLE);
				}
				// The ids are registered together with the page they belong to. The page number is
				// what lets updateRefreshPriceForListData recognise page-one events.
				asyncRefreshHotelListManager.addAsyncRefreshHotelIds(mIds, 0, hotelListV2ReqService.getNowPage());
			}
		}
	}

	/**
	 * 初始化异步刷新。
	 */
	private void initAsyncRefreshHotelList() {
		// The manager is built once per load, until closeAsyncRefreshHotelList sets it to null. It
		// takes the request parameters as they are at that moment.
		if (asyncRefreshHotelListManager == null) {
			asyncRefreshHotelListManager = new AsyncRefreshHotelListManager();
			asyncRefreshHotelListManager.setInitData(hotelListV2ReqService.getCardNo(),
					hotelListV2ReqService.getCheckInStrYMD(), hotelListV2ReqService.getCheckOutStrYMD(),
					hotelListV2ReqService.getRegionId(), hotelListV2ReqService.getRoomInfos(),
					(ArrayList) hotelListV2ResultService.getAsyncRefreshHotelList());
			asyncRefreshHotelListManager.setTimeOut(hotelListV2ResultService.getAsyncRefreshHotelAsyncReqTimeOut());
			asyncRefreshHotelListManager
					.setCallback(new AsyncRefreshHotelListManager.IAsyncRefreshHotelListCallback() {
						@Override
						public void onRefreshHotelList(
								ArrayList<AsyncRefreshHotelListManager.AsyncRefreshCallBackPackage> eventCollections) {
							// Applies every event package first, then refreshes the list once.
							for (AsyncRefreshHotelListManager.AsyncRefreshCallBackPackage asyncRefreshCallBackPackage : eventCollections) {
								updateRefreshPriceForListData(asyncRefreshCallBackPackage.event,
										asyncRefreshCallBackPackage.callbackEntities, asyncRefreshCallBackPackage.isFinal);
							}
							hotelListAdapter.notifyDataSetChanged();
						}
					});
		}
	}

	/**
	 * 刷新价格。
	 */
	private void updateRefreshPriceForListData(
			AsyncRefreshHotelListManager.AsyncRefreshEvent event,
			List<AsyncRefreshHotelListManager.AsyncRefreshHotelListCallbackEntity> callbackEntities, boolean isFinal) {
		// Empty callbacks are ignored. The final event for page one ends the progress bar.
		if (callbackEntities != null && callbackEntities.size() > 0) {
			hotelListAdapter.updateRefreshPriceForListData(event, callbackEntities, isFinal);
			if (event.pageNo == 1) {
				if (isFinal) {
					hideBottomRefreshView(false);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops asynchronous refreshing before the activity is torn down.
		closeAsyncRefreshHotelList();
		super.onDestroy();
	}

	private void closeAsyncRefreshHotelList() {
		if (asyncRefreshHotelListManager != null) {
			asyncRefreshHotelListManager.closeRefreshHotelList();
		}
		// Set to null so that the next page-one reply builds a fresh manager with the current
		// parameters.
		asyncRefreshHotelListManager = null;
	}

	private void setAsyncRefreshHotelPause(boolean isPause) {
		if (asyncRefreshHotelListManager != null) {
			asyncRefreshHotelListManager.setPause(isPause);
		}
	}

	// 底部refresh View
	BottomRefreshProgressBarItemView bottomRefreshProgressBarItemView;

	// 初始化底部refresh View
	private void initBottomRefreshView() {
		// Replaces any earlier bar in pb_frame with a fresh one, hidden at once. It runs at start
		// and after every tag change.
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.pb_frame);
		frameLayout.removeAllViews();
		bottomRefreshProgressBarItemView = new BottomRefreshProgressBarItemView(this);
		frameLayout.addView(bottomRefreshProgressBarItemView);
		hideBottomRefreshView(true);
	}

	/**
	 * When immediate, the bar stops and hides at once. Otherwise a bar that is still incrementing
	 * is stopped, and bottomRefreshCallBack hides it when its animation ends; a bar that is not
	 * incrementing is hidden right away.
	 */
	private void hideBottomRefreshView(boolean isImmediately) {
		if (isImmediately) {
			bottomRefreshProgressBarItemView.stopIncrement(bottomRefreshCallBack);
			bottomRefreshProgressBarItemView.setVisibility(View.GONE);
		} else {
			if (bottomRefreshProgressBarItemView.isIncrementMode()) {
				bottomRefreshProgressBarItemView.stopIncrement(bottomRefreshCallBack);
			} else {
				bottomRefreshProgressBarItemView.setVisibility(View.GONE);
			}
		}
	}

	/** 回调方法，动画结束后调用 */
	BottomRefreshProgressBarItemView.EndListenerCallBack bottomRefreshCallBack = new BottomRefreshProgressBarItemView.EndListenerCallBack() {
		@Override
		public void endCallBack(BottomRefreshProgressBarItemView v) {
			bottomRefreshProgressBarItemView.setVisibility(View.GONE);
		}
	};

	/**
	 * 是否有下一页。
	 */
	private boolean hasMoreItems() {
		// True only when the current page number is below the result's total page count.
		boolean res = false;
		if (hotelListV2ResultService.getTotalPageCount() == 1) {
			res = false;
		}
		if (hotelListV2ReqService.getNowPage() < hotelListV2ResultService.getTotalPageCount()) {
			res = true;
		}
		return res;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUSET_CODE_DETAIL:
			if (data != null) {
				GlobalHotelDetailsRequest globalHotelDetailsRequest = (GlobalHotelDetailsRequest) data.getExtras()
						.getSerializable("globalHotelListToDetailInfo");
				boolean isTimeAndRoomPersonChanged = hotelListV2ReqService
						.isTimeAndRoomPersonChanged(globalHotelDetailsRequest);
				hotelListV2ReqService.setGlobalHotelDetailsRequest(globalHotelDetailsRequest);
				checkInDate = hotelListV2ReqService.getCheckInDate();
				checkOutDate = hotelListV2ReqService.getCheckOutDate();
				// The current tag is reloaded when the dates or guests changed, or when the
				// logged-in card number differs from the one the service last sent. checkTagItem
				// then rebuilds the request with the updated dates.
				if (isTimeAndRoomPersonChanged || !hotelListV2ReqService.getCardNo().equals("" + User.getInstance().getCardNo())) {
					hotelListV2ReqService.onFilterChange();
					if (hotelRegionTagItems != null) {
						for (int i = 0; i < hotelRegionTagItems.size(); i++) {
							if (hotelRegionTagItems.get(i) != null && hotelRegionTagItems.get(i).tagId == currentTagId) {
								checkTagItem(hotelRegionTagItems.get(i));
							}
						}
					}
				}
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void back() {
		// Returns the dates, possibly changed on the detail screen, so that the calling screen can
		// take them over.
		Intent intent = new Intent();
		intent.putExtra("checkInDate", checkInDate);
		intent.putExtra("checkOutDate", checkOutDate);
		setResult(RESULT_OK, intent);
		super.back();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The hardware back key also goes through back(), so the result is set before the activity
		// closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
