/*
 * Holds the views of one hotel row and fills them for a list index from a shared
 * IHotelListDataService. Callers make one holder per row view and call setDataWithPosition on each
 * bind; every shown value is read from the service by that position. Subclasses override
 * isShowBrowsingHistoryEffect to keep browsed hotels on the white background.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.service.IHotelListDataService;

/**
 * A hotel row of the older, plainer list layout: picture, names, score, star and price. Hotels
 * already browsed get a grey background unless a subclass turns that off.
 */
public class OlderViewHolder {
	protected Context _context;
	protected IHotelListDataService _iHotelListDataService;
	protected View parentView;
	ImageView ihotel_hotel_image;
	TextView ihotel_hotel_name;
	TextView ihotel_hotel_name_en;
	TextView ihotel_score_tv;
	TextView ihotel_starcode_tv;
	TextView ihotel_price_tv;

	/**
	 * Child views are found once here so that later binds do not search the view tree.
	 */
	public OlderViewHolder(Context _context, IHotelListDataService _iHotelListDataService, View parentView) {
		this._context = _context;
		this._iHotelListDataService = _iHotelListDataService;
		this.parentView = parentView;
		ihotel_hotel_image = (ImageView) parentView.findViewById(R.id.ihotel_hotel_image);
		ihotel_hotel_name = (TextView) parentView.findViewById(R.id.ihotel_hotel_name);
		ihotel_hotel_name_en = (TextView) parentView.findViewById(R.id.ihotel_hotel_name_en);
		ihotel_score_tv = (TextView) parentView.findViewById(R.id.ihotel_score_tv);
		ihotel_starcode_tv = (TextView) parentView.findViewById(R.id.ihotel_starcode_tv);
		ihotel_price_tv = (TextView) parentView.findViewById(R.id.ihotel_price_tv);
	}

	public void setDataWithPosition(int position) {
		ImageLoader.getInstance().displayImage(_iHotelListDataService.getHotelImageUrl(position), ihotel_hotel_image);
		ihotel_hotel_name.setText(_iHotelListDataService.getItemHotelNameCn(position));
		ihotel_hotel_name_en.setText(_iHotelListDataService.getItemHotelNameEn(position));
		// When isSourceZero is true, a fixed placeholder text replaces the score.
		ihotel_score_tv.setText(_iHotelListDataService.isSourceZero(position) ? "暂无评分"
				: _iHotelListDataService.getCommentScoreStr(position));
		ihotel_starcode_tv.setText(_iHotelListDataService.getHotelStar(position));
		// A true price of 0 shows "---" instead of a formatted price.
		ihotel_price_tv.setText(_iHotelListDataService.getTruePrice(position) == 0 ? "---"
				: _iHotelListDataService.getTruePriceStr(position));
		// Short-circuit: with the effect off, the browsing history is not read at all; the hotel
		// id is looked up as a string.
		boolean browsed = isShowBrowsingHistoryEffect() && _iHotelListDataService.isHasHotelIdInHistory(_context,
				_iHotelListDataService.getHotelId(position) + "");
		// Both colours are set on every bind, so a recycled row from a browsed hotel does not stay
		// grey.
		parentView.setBackgroundColor(Color.parseColor(browsed ? "#F7F9FA" : "#FFFFFF"));
	}

	protected boolean isShowBrowsingHistoryEffect() {
		return true;
	}
}
