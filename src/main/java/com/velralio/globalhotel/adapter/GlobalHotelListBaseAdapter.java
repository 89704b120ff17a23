/*
 * Renders hotel rows for list adapters through a ViewHolder that, for a given position, reads
 * every displayed value from an IHotelListDataService and sets text, visibility, colors, tags and
 * a click listener on one row layout. Subclasses supply onHotelItemclick, which is reached through
 * hotelClickListener whenever a holder reports a click for the position it last bound. The image
 * options with rounded corners are built once per adapter and passed into every holder. Because
 * holders are reused across positions, each bind sets visibility and content explicitly and clears
 * tag containers before refilling them.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.service.IHotelListDataService;
import com.velralio.globalhotel.utils.HotelTagTextUtils;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.CustomHotelListCommentTagLinearLayout;
import com.velralio.globalhotel.widget.CustomHotelListFacilityinearLayout;
import com.velralio.globalhotel.widget.FlowLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 国际版酒店产品列表页
 */
@Deprecated
public abstract class GlobalHotelListBaseAdapter extends BaseAdapter {
    /**
     * Bridges the holder's click interface to the adapter's abstract onHotelItemclick, so a static
     * holder can report clicks without holding the adapter itself.
     */
    protected ViewHolder.OnHotelItemClicklistener hotelClickListener = new ViewHolder.OnHotelItemClicklistener() {
        @Override
        public void onHotelItemClick(int position) {
            onHotelItemclick(position);
        }
    };

    /**
     * Shared by all hotel row images: a placeholder for an empty URI, a colored drawable while
     * loading, memory and disk caching, and corners rounded with a 3-pixel radius.
     */
    protected DisplayImageOptions _displayImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.list_none_pic)
            .showImageOnLoading(new ColorDrawable(0x1A4499FF))
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .displayer(new RoundedBitmapDisplayer(3))
            .build();

    /**
     * Static, so it keeps its own references to the context, data service, image options and
     * listener rather than reading the adapter's fields; one holder is created per inflated row
     * and rebound for each position that row shows.
     */
    public static class ViewHolder {
        Context _context;
        FrameLayout ihotel_list_item_container;
        ImageView ihotel_hotel_image;
        TextView ihotel_hotel_name;
        TextView ihotel_hotel_name_en;
        TextView ihotel_hotel_browse_history;//酒店已浏览规则
        TextView ihotel_score_tv;//评分
        TextView ihotel_fen_tv;// 分
        TextView ihotel_rank_tv;// 级别
        TextView ihotel_orginal_price_tv;
        TextView ihotel_price_tv;
        TextView ihotel_starcode_tv;// 等级
        CustomHotelListFacilityinearLayout ihotel_list_item_facilitylist;
        TextView ihotel_distance_tv;//距离
        TextView ihotel_orderInfoStr_tv;//国际版 实时报价
        TextView ihotel_tag1_tv;//标签
        TextView ihotel_tag2_tv;//标签
        TextView ihotel_price_symble_tv;//国际版全部售完用到
        TextView ihotel_qi;//国际版全部售完用到
        TextView ihotel_price_none;//国际版全部售完用到
        ImageView ihotel_list_full;//国际版全部售完用到
        FlowLayout ihotel_tag_layout;
        CustomHotelListCommentTagLinearLayout ihotel_list_item_comments_list;
        /**
         * Every row value is read from this service by position at bind time; the holder stores no
         * hotel data of its own.
         */
        IHotelListDataService _iHotelListDataService;
        DisplayImageOptions _displayImageOptions;
        OnHotelItemClicklistener mListener;


        /**
         * Looks up each view once so rebinding needs no findViewById; the inflated layout must
         * contain all these ids, since a missing one leaves a null field that the first bind
         * dereferences.
         */
        public ViewHolder(Context _context,
                IHotelListDataService _iHotelListDataService,
                DisplayImageOptions _displayImageOptions,
                OnHotelItemClicklistener mListener,
                View parentView) {
            this._context = _context;
            this._iHotelListDataService = _iHotelListDataService;
            this._displayImageOptions = _displayImageOptions;
            this.mListener = mListener;
            ihotel_list_item_container = (FrameLayout) parentView.findViewById(R.id.ihotel_list_item_container);
            ihotel_hotel_image = (ImageView) parentView.findViewById(R.id.ihotel_hotel_image);
            ihotel_hotel_name = (TextView) parentView.findViewById(R.id.ihotel_hotel_name);
            ihotel_hotel_name_en = (TextView) parentView.findViewById(R.id.ihotel_hotel_name_en);
            ihotel_hotel_browse_history = (TextView) parentView.findViewById(R.id.ihotel_hotel_browse_history);
            ihotel_score_tv = (TextView) parentView.findViewById(R.id.ihotel_score_tv);
            ihotel_fen_tv = (TextView) parentView.findViewById(R.id.ihotel_fen_tv);
            ihotel_rank_tv = (TextView) parentView.findViewById(R.id.ihotel_rank_tv);
            ihotel_orginal_price_tv = (TextView) parentView.findViewById(R.id.ihotel_orginal_price_tv);
            // Strike-through is added to the paint's existing flags.
            ihotel_orginal_price_tv.getPaint().setFlags(ihotel_orginal_price_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ihotel_price_tv = (TextView) parentView.findViewById(R.id.ihotel_price_tv);
            ihotel_starcode_tv = (TextView) parentView.findViewById(R.id.ihotel_starcode_tv);
            ihotel_list_item_facilitylist = (CustomHotelListFacilityinearLayout) parentView.findViewById(R.id.ihotel_list_item_facilitylist);
            ihotel_distance_tv = (TextView) parentView.findViewById(R.id.ihotel_distance_tv);
            ihotel_orderInfoStr_tv = (TextView) parentView.findViewById(R.id.ihotel_order_info_tv);
            ihotel_tag1_tv = (TextView) parentView.findViewById(R.id.tag1);
            ihotel_tag2_tv = (TextView) parentView.findViewById(R.id.tag2);
            ihotel_price_symble_tv = (TextView) parentView.findViewById(R.id.ihotel_price_symble_tv);
            ihotel_qi = (TextView) parentView.findViewById(R.id.ihotel_qi);
            ihotel_price_none = (TextView) parentView.findViewById(R.id.ihotel_price_none);
            ihotel_list_full = (ImageView) parentView.findViewById(R.id.ihotel_list_full);
            ihotel_list_item_comments_list = (CustomHotelListCommentTagLinearLayout) parentView.findViewById(R.id.ihotel_list_item_comments_list);
            ihotel_tag_layout = (FlowLayout) parentView.findViewById(R.id.ihotel_tag_layout);
        }

        public void setDataWithPosition(final int position) {
            ImageLoader _imageLoader = ImageLoader.getInstance();
            _imageLoader.displayImage(_iHotelListDataService
                            .getHotelImageUrl(position),
                    ihotel_hotel_image, _displayImageOptions);
            ihotel_hotel_name.setText(_iHotelListDataService
                    .getItemHotelNameCn(position));
            ihotel_hotel_name_en.setText(_iHotelListDataService
                    .getItemHotelNameEn(position));

            //设置酒店已浏览背景色，由传入决定
            if (isShowBrowsingHistoryEffect() && _iHotelListDataService.isHasHotelIdInHistory(_context, _iHotelListDataService.getHotelId(position) + "")) {
                //浏览了，背景为灰色，不展示“酒店已浏览”标签
                ihotel_list_item_container.setBackgroundColor(Color.parseColor("#F7F9FA"));
                // The "viewed" label is hidden in both branches; only the background differs, a
                // gray color for a hotel found in browsing history and the drawable background
                // otherwise.
                ihotel_hotel_browse_history.setVisibility(View.GONE);
            } else {
                //未浏览，背景为白色
                ihotel_list_item_container.setBackgroundDrawable(this._context.getResources().getDrawable(R.drawable.blockbtm_bottom_bg));
                ihotel_hotel_browse_history.setVisibility(View.GONE);
            }

            // A zero score shows placeholder text in gray and hides the unit and rank; otherwise
            // both are made visible again, which matters when a recycled row last showed an
            // unscored hotel.
            if (_iHotelListDataService.isSourceZero(position)) {// 评分为0
                ihotel_score_tv.setText("暂无评分");
                ihotel_fen_tv.setVisibility(View.GONE);
                ihotel_rank_tv.setVisibility(View.GONE);
                ihotel_score_tv.setTextColor(Color.parseColor("#999999"));
            } else {
                ihotel_fen_tv.setVisibility(View.VISIBLE);
                ihotel_rank_tv.setVisibility(View.VISIBLE);
                ihotel_rank_tv.setText(_iHotelListDataService
                        .getCommentScoreRank(position));
                ihotel_score_tv.setText(_iHotelListDataService
                        .getCommentScoreStr(position));
                ihotel_score_tv.setTextColor(Color.parseColor("#50b645"));
            }
            ihotel_orginal_price_tv.setText(_iHotelListDataService
                    .getHotelPrice(position));

            //国际版
            if (_iHotelListDataService.isShowOrginalPrice(position)
                    && _iHotelListDataService
                    .getOriginalPrice(position) > 0
                    && _iHotelListDataService
                    .getOriginalPrice(position) > _iHotelListDataService
                    .getTruePrice(position)) {
                // Example: original 800 and true price 650 with the flag set shows the
                // struck-through price; an original of 0, or one not above the true price, uses
                // INVISIBLE, which keeps the view's layout space unlike GONE.
                ihotel_orginal_price_tv.setVisibility(View.VISIBLE);
            } else {
                ihotel_orginal_price_tv.setVisibility(View.INVISIBLE);
            }
            //国际版

            ihotel_price_tv.setText(_iHotelListDataService
                    .getTruePriceStr(position));

            ihotel_starcode_tv.setText(_iHotelListDataService
                    .getHotelStar(position));

            _iHotelListDataService.getFacilityList(position);
            // Set again on every bind so the captured position always matches the hotel now shown
            // in this recycled row.
            ihotel_list_item_container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (mListener != null) {
                        mListener.onHotelItemClick(position);
                    }

                }
            });
            //国际版全部售完用到
            if (_iHotelListDataService.getTruePrice(position) == 0) {
                // A true price of 0 marks a sold-out hotel: setFull hides every price view, while
                // setNotFull restores them and decides the original price's visibility again.
                setFull();
            } else {
                setNotFull(position);
            }

            //国际版距离信息
            if (_iHotelListDataService.getDiatanceStr(position).equals("")) {
                ihotel_distance_tv.setVisibility(View.GONE);
            } else {
                ihotel_distance_tv.setVisibility(View.VISIBLE);
            }
            // This check also treats null as empty and is the one that sets the text, so it
            // decides the distance view's final state.
            if (TextUtils.isEmpty(_iHotelListDataService.getDiatanceStr(position))) {
                ihotel_distance_tv.setVisibility(View.GONE);
            } else {
                ihotel_distance_tv.setVisibility(View.VISIBLE);
                ihotel_distance_tv.setText(_iHotelListDataService.getDiatanceStr(position));
            }

            //国际版实时报价
            if (TextUtils.isEmpty(_iHotelListDataService.getOrderInfoStr(position))) {
                // Real-time booking text is shown only when the service returns a non-empty
                // string.
                ihotel_orderInfoStr_tv.setVisibility(View.GONE);
            } else {
                ihotel_orderInfoStr_tv.setVisibility(View.VISIBLE);
                ihotel_orderInfoStr_tv.setText(_iHotelListDataService.getOrderInfoStr(position));
            }

            // The second tag is considered only when the first exists, so an empty first tag hides
            // both even if the second has text.
            if (TextUtils.isEmpty(_iHotelListDataService.getTag1Str(position))) {
                ihotel_tag1_tv.setVisibility(View.GONE);
                ihotel_tag2_tv.setVisibility(View.GONE);
            } else {
                ihotel_tag1_tv.setVisibility(View.VISIBLE);
                ihotel_tag1_tv.setText(_iHotelListDataService.getTag1Str(position));
                if (TextUtils.isEmpty(_iHotelListDataService.getTag2Str(position))) {
                    ihotel_tag2_tv.setVisibility(View.GONE);
                } else {
                    ihotel_tag2_tv.setVisibility(View.VISIBLE);
                    ihotel_tag2_tv.setText(_iHotelListDataService.getTag2Str(position));
                }
            }

            // The container is shown when either flag is set, then emptied before refilling
            // because a reused row still holds the previous hotel's tag views.
            if (_iHotelListDataService.haspromotionLables(position) || _iHotelListDataService.hasActivityPrice(position)) {
                ihotel_tag_layout.setVisibility(View.VISIBLE);
                ihotel_tag_layout.removeAllViews();

                // Activity labels are added first and need both a description and a price amount;
                // a label missing either is skipped.
                for (IHotelListV2Result.PromotionLabel item : _iHotelListDataService.activityLabels(position)) {
                    if (!TextUtils.isEmpty(item.descStr)
                            && !TextUtils.isEmpty(item.priceAmountStr)) {
                        View view = createActivityTagTextView(item.descStr, item.priceAmountStr,
                                item.colour);
                        ihotel_tag_layout.addView(view);
                    }
                }

                // Promotion labels follow the activity ones, each rendered as a tag with just its
                // title and color.
                for (IHotelListV2Result.PromotionLabel item : _iHotelListDataService.promotionLabels(position)) {
                    // 标题为空的标签不显示
                    if (!TextUtils.isEmpty(item.title)) {
                        View view = createTagTextView(item.title, item.colour);
                        ihotel_tag_layout.addView(view);
                    }
                }

            } else {
                ihotel_tag_layout.setVisibility(View.GONE);
            }

            // Comment tags are copied into the widget's own CommentTag type, keeping only the name
            // and the color.
            List<IHotelListV2Result.IHotelCommentTag> mHotelCommentTagList = _iHotelListDataService.getTagList(position);
            if (mHotelCommentTagList != null && mHotelCommentTagList.size() > 0) {
                ArrayList<CustomHotelListCommentTagLinearLayout.CommentTag> mCommentTagList = new ArrayList<CustomHotelListCommentTagLinearLayout.CommentTag>();
                for (IHotelListV2Result.IHotelCommentTag mIHotelCommentTag : mHotelCommentTagList) {
                    CustomHotelListCommentTagLinearLayout.CommentTag tagItem = new CustomHotelListCommentTagLinearLayout.CommentTag();
                    tagItem.title = mIHotelCommentTag.name;
                    tagItem.color = mIHotelCommentTag.color;
                    mCommentTagList.add(tagItem);
                }
                ihotel_list_item_comments_list.setData(mCommentTagList);
                ihotel_list_item_comments_list.setVisibility(View.VISIBLE);
            } else {
                // Passing null as well as hiding the view clears the previous hotel's comment tags
                // from a reused row.
                ihotel_list_item_comments_list.setData(null);
                ihotel_list_item_comments_list.setVisibility(View.GONE);
            }
        }

        /**
         * Builds a promotion tag through HotelTagTextUtils with a 2.0 dip value converted by
         * Utils.dip2px; the remaining numbers are passed through unchanged.
         */
        View createTagTextView(String title, String color) {
            return HotelTagTextUtils.createTagTextView(_context, title, color, Utils.dip2px(
                    _context, 2.0F), 0, 0, 0, 18, 12);
        }

        /**
         * Like createTagTextView but with a subtitle carrying the price amount, and a 4.0 dip
         * value converted by Utils.dip2px.
         */
        View createActivityTagTextView(String title, String subTitle, String color) {
            return HotelTagTextUtils.createActivityTagTextView(_context,
                    title, subTitle, color, Utils.dip2px(_context, 4.0F), 0, 0, 0);
        }

        //国际版全部售完用到
        private void setFull() {
            // Sold-out state: only the no-price text stays visible; the price text is set to "---"
            // even though its view is hidden.
            ihotel_orginal_price_tv.setVisibility(View.GONE);
            ihotel_price_symble_tv.setVisibility(View.GONE);
            ihotel_price_tv.setVisibility(View.GONE);
            ihotel_qi.setVisibility(View.GONE);
            ihotel_price_none.setVisibility(View.VISIBLE);
            ihotel_price_tv.setText("---");
            ihotel_list_full.setVisibility(View.GONE);
        }

        /**
         * 未售完
         */
        private void setNotFull(int position) {


            // Decides original-price visibility with the same rule used earlier during binding.
            if (_iHotelListDataService.isShowOrginalPrice(position)
                    && _iHotelListDataService.getOriginalPrice(position) > 0
                    && _iHotelListDataService.getOriginalPrice(position) > _iHotelListDataService.getTruePrice(position)) {
                ihotel_orginal_price_tv.setVisibility(View.VISIBLE);
            } else {
                ihotel_orginal_price_tv.setVisibility(View.INVISIBLE);
            }


            // Restores the price views that setFull hides, so a recycled row that last showed a
            // sold-out hotel shows prices again.
            ihotel_price_symble_tv.setVisibility(View.VISIBLE);
            ihotel_price_tv.setVisibility(View.VISIBLE);
            ihotel_qi.setVisibility(View.VISIBLE);
            ihotel_price_none.setVisibility(View.GONE);
            ihotel_list_full.setVisibility(View.GONE);

        }

        /**
         * 是否开启 已浏览效果（灰色浏览背景及选项标签）
         * 默认开启
         *
         * @return
         */
        protected boolean isShowBrowsingHistoryEffect() {
            // Always true here; a subclass of ViewHolder can override it to turn off the gray
            // background for viewed hotels.
            return true;
        }

        /**
         * Declared without a public modifier, so it is visible only within this package; the
         * adapter's hotelClickListener is the implementation passed to each holder.
         */
        interface OnHotelItemClicklistener {
            void onHotelItemClick(int position);
        }

    }

    /**
     * Receives the row position reported by the holder; implementations look up the hotel at that
     * same index.
     */
    public abstract void onHotelItemclick(int position);


}
