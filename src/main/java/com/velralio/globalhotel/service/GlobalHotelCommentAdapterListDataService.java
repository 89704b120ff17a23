package com.velralio.globalhotel.service;

import com.velralio.globalhotel.adapter.GlobalHotelCommentAdapter;
import com.velralio.globalhotel.entity.response.IHotelCommentItem;
import com.velralio.globalhotel.entity.response.Images;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the comment list: the score header first, then the comments loaded so far, then a
 * loading row while more pages remain, or else a footer to the review site when it has a link.
 * Each comment keeps its measured line count (-1 until measured) and whether it is expanded.
 */
public class GlobalHotelCommentAdapterListDataService {
	private List<IHotelCommentItem> _comments = new ArrayList<IHotelCommentItem>();
	private List<Integer> _lineCounts = new ArrayList<Integer>();
	private List<Boolean> _expanded = new ArrayList<Boolean>();
	private boolean _hasMore;
	private String _tripAdvisorUrl;

	/**
	 * A reset drops the comments held so far; the new comments are appended.
	 */
	public void set_commentsWithResponseData(boolean reset, List<IHotelCommentItem> comments, boolean hasMore,
			String tripAdvisorUrl) {
		if (reset) {
			_comments.clear();
			_lineCounts.clear();
			_expanded.clear();
		}
		if (comments != null) {
			for (IHotelCommentItem comment : comments) {
				_comments.add(comment);
				_lineCounts.add(-1);
				_expanded.add(false);
			}
		}
		_hasMore = hasMore;
		_tripAdvisorUrl = tripAdvisorUrl;
	}

	private boolean hasFooter() {
		return !_hasMore && _tripAdvisorUrl != null && _tripAdvisorUrl.length() > 0;
	}

	public int getCount() {
		return 1 + _comments.size() + (_hasMore || hasFooter() ? 1 : 0);
	}

	public GlobalHotelCommentAdapter.Type getType(int position) {
		if (position == 0) {
			return GlobalHotelCommentAdapter.Type.header;
		} else if (position <= _comments.size()) {
			return GlobalHotelCommentAdapter.Type.item;
		}
		return _hasMore ? GlobalHotelCommentAdapter.Type.more : GlobalHotelCommentAdapter.Type.footer;
	}

	/**
	 * The comment at a list position, or null for the header, loading and footer rows.
	 */
	public IHotelCommentItem getItem(int position) {
		return getType(position) == GlobalHotelCommentAdapter.Type.item ? _comments.get(position - 1) : null;
	}

	public float getRating(int position) {
		return getItem(position).Score;
	}

	public String getCommentTitle(int position) {
		return nonNull(getItem(position).Title);
	}

	public String getTravelAndRoomType(int position) {
		return nonNull(getItem(position).RoomTypeName);
	}

	public String getComment(int position) {
		return nonNull(getItem(position).Content);
	}

	public int getLineCacheCount(int position) {
		return _lineCounts.get(position - 1);
	}

	public void setLineCacheCount(int position, int count) {
		_lineCounts.set(position - 1, count);
	}

	public boolean isHasMore(int position) {
		return _expanded.get(position - 1);
	}

	public void setHasMore(int position, boolean expanded) {
		_expanded.set(position - 1, expanded);
	}

	public List<Images> getCommentImages(int position) {
		return getItem(position).Images;
	}

	public int getCommentImageSize(int position) {
		List<Images> images = getCommentImages(position);
		return images == null ? 0 : images.size();
	}

	public String getCommentTagStr(int position) {
		return getItem(position).tagStr;
	}

	/**
	 * 1 for a review written on this site or a partner (Ctrip 5, this site 6, peers 9), 0 for one
	 * from the review site.
	 */
	public int getCommentType(int position) {
		int ota = getItem(position).FromOtaId;
		return ota == 5 || ota == 6 || ota == 9 ? 1 : 0;
	}

	public boolean isFromCtrip(int position) {
		return getItem(position).FromOtaId == 5;
	}

	public String getFromStr(int position) {
		return nonNull(getItem(position).From);
	}

	/**
	 * Reviews carry no member level, so none is shown.
	 */
	public String getCommentLevel(int position) {
		return "";
	}

	public int getCommentLevelBg(int position) {
		return 0;
	}

	public String getCommentUser(int position) {
		return nonNull(getItem(position).Author);
	}

	public String getCommentTime(int position) {
		IHotelCommentItem item = getItem(position);
		if (item.PublishTimeStr != null) {
			return item.PublishTimeStr;
		}
		return item.PublishTime == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(item.PublishTime);
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
