/*
 * Builds the header of a hotel comment list: a top image, the overall score with its description,
 * a row of per-category scores and a flow of tag chips. bindData fills each part in turn, and the
 * score row and tag flow are rebuilt from the item's lists. Tapping an unselected tag makes it the
 * only selected tag in the shared list, repaints every chip through updateTagItemContainerUI and
 * asks the bound item's mvcHelper to refresh for that tag's id. initView must inject the annotated
 * views before bindData uses them.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.globalhotel.entity.item.CommentScoreAndTagHeaderItem;
import com.velralio.globalhotel.entity.response.ICommentBaseInfoResult;
import com.velralio.globalhotel.widget.FlowLayout;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentScoreAndTagHeaderItemView extends BaseItemView<CommentScoreAndTagHeaderItem> {

	CommentScoreAndTagHeaderItem mCommentTagItem;
	@BindView(R.id.hotel_comment_header_score_big_container)
	RelativeLayout hotel_comment_header_score_big_container;
	@BindView(R.id.hotel_comment_header_score_container)
	LinearLayout hotel_comment_header_score_container;
	@BindView(R.id.hotel_comment_header_comment_content_good_container)
	FlowLayout hotel_comment_header_comment_content_good_container;

	@BindView(R.id.tv_hotel_comment_header_score_big)
	TextView tv_hotel_comment_header_score_big;
	@BindView(R.id.hotel_comment_header_score_content)
	TextView hotel_comment_header_score_content;
	@BindView(R.id.hotel_comment_header_comment_text)
	TextView hotel_comment_header_comment_text;

	@BindView(R.id.header_pic)
	ImageView header_pic;


	DisplayImageOptions mDisplayImageOptions;// 渲染用的默认图片

	ImageLoader mImageLoader;

	public CommentScoreAndTagHeaderItemView(Context context) {
		super(context);
		// Image options shared by every displayImage call: a solid colour while loading,
		// detail_none_pic for an empty URI, the view cleared before each load, and results cached
		// in memory and on disk.
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(new ColorDrawable(0x1A4499FF))
				.showImageForEmptyUri(R.drawable.detail_none_pic)
				.resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true).build();
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	protected int getResLayout() {
		return R.layout.global_hotel_comment_score_and_tag_header;
	}

	@Override
	protected void initView() {
		// Fills the @BindView fields from the inflated layout.
		InjectViewUtils.inject(this, this);

	}

	@Override
	public void bindData(CommentScoreAndTagHeaderItem commentScoreItem) {
		// 加载顶部图片
		mImageLoader.displayImage(commentScoreItem.defautPic, header_pic,
				mDisplayImageOptions);

		bindScoreData(commentScoreItem);
		bindTagData(commentScoreItem);
	}

	private void bindScoreData(CommentScoreAndTagHeaderItem commentScoreItem) {
		// An empty score hides the big score block with INVISIBLE, so it keeps its space, while
		// the description is removed with GONE.
		if (TextUtils.isEmpty(commentScoreItem.score)) {
			hotel_comment_header_score_big_container.setVisibility(View.INVISIBLE);
			hotel_comment_header_score_content.setVisibility(View.GONE);
		} else {
			hotel_comment_header_score_big_container.setVisibility(View.VISIBLE);
			tv_hotel_comment_header_score_big.setText(commentScoreItem.score);
			// The description is shown only when a score exists and the description itself is not
			// empty.
			if (!TextUtils.isEmpty(commentScoreItem.scoreDesc)) {
				hotel_comment_header_score_content.setVisibility(View.VISIBLE);
				hotel_comment_header_score_content.setText(commentScoreItem.scoreDesc);
			} else {
				hotel_comment_header_score_content.setVisibility(View.GONE);
			}
		}

		List<ICommentBaseInfoResult.CommentScore> mList = commentScoreItem.commentScoreList;
		// Rows are rebuilt only for a non-empty list; with a null or empty list the rows from an
		// earlier bind stay on screen.
		if (mList != null && mList.size() != 0) {
			composeOtherScoreView(mList, mContext);
		}
	}

	private void composeOtherScoreView(List<ICommentBaseInfoResult.CommentScore> mList, Context mContext) {
		if (mList != null) {
			// Old rows are removed first so a rebind does not append to the previous set.
			hotel_comment_header_score_container.removeAllViews();
			for (ICommentBaseInfoResult.CommentScore scoreValue : mList) {
				// 评价项目
				View v = LayoutInflater.from(mContext).inflate(
						R.layout.global_hotel_comment_header_score_item, null);

				TextView tv_value = (TextView) v
						.findViewById(R.id.comment_other_score_value);
				TextView tv_name = (TextView) v
						.findViewById(R.id.comment_other_score_name);

				// Appending an empty string turns the score into text for setText.
				tv_value.setText(scoreValue.score + "");
				tv_name.setText(scoreValue.name);

				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				// Weight 1 on each wrap-content row shares the container's spare width evenly
				// among the categories.
				ll.weight = 1;
				hotel_comment_header_score_container.addView(v, ll);
			}

		}
	}

	private void bindTagData(CommentScoreAndTagHeaderItem commentTagDataItem) {
		// Kept for the tag click handler, which reaches mvcHelper through it.
		mCommentTagItem = commentTagDataItem;
		// The summary text needs both non-empty content and at least one tag; it is parsed as HTML
		// when shown and cleared when hidden.
		if (TextUtils.isEmpty(commentTagDataItem.content) || commentTagDataItem.tagList == null || commentTagDataItem.tagList.size() <= 0) {
			hotel_comment_header_comment_text.setVisibility(View.GONE);
			hotel_comment_header_comment_text.setText("");
		} else {
			hotel_comment_header_comment_text.setVisibility(View.VISIBLE);
			hotel_comment_header_comment_text.setText(Html.fromHtml(commentTagDataItem.content));
		}

		composeCommentContentView(commentTagDataItem);
	}

	private void composeCommentContentView(CommentScoreAndTagHeaderItem commentTagDataItem) {
		List<ICommentBaseInfoResult.TagInfoV2> mList = commentTagDataItem.tagList;
		// A null list leaves earlier chips in place; otherwise the chips are rebuilt, with null
		// entries skipped, so chip order follows the non-null tags.
		if (mList != null) {
			hotel_comment_header_comment_content_good_container.removeAllViews();

			for (ICommentBaseInfoResult.TagInfoV2 item : mList) {
				if (item != null) {
					// 评价项目

					View v = LayoutInflater
							.from(mContext)
							.inflate(
									R.layout.global_hotel_comment_header_comment_content_item,
									null);
					updateTagItemUI(mList, v, item);

					hotel_comment_header_comment_content_good_container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

				}
			}
		}
	}

	/**
	 * 刷新所有标签视图
	 */
	public void updateTagItemContainerUI(List<ICommentBaseInfoResult.TagInfoV2> mList) {
		// Each non-null list entry is repainted onto the next child, matching how the views were
		// added.
		int childIndex = 0;
		for (ICommentBaseInfoResult.TagInfoV2 tag : mList) {
			// The bound on childIndex stops the walk when the list holds more non-null tags than
			// chips exist.
			if (tag != null && childIndex < hotel_comment_header_comment_content_good_container.getChildCount()) {
				updateTagItemUI(mList, hotel_comment_header_comment_content_good_container.getChildAt(childIndex++), tag);
			}
		}
	}

	/**
	 * 标签UI
	 *
	 * @param mListTagItem -
	 * @param v            -
	 * @param item         -
	 */
	public void updateTagItemUI(final List<ICommentBaseInfoResult.TagInfoV2> mListTagItem, View v, final ICommentBaseInfoResult.TagInfoV2 item) {

		if (item != null) {
			LinearLayout comment_content_container = (LinearLayout) v.findViewById(R.id.comment_content_container);
			TextView comment_content_text = (TextView) v.findViewById(R.id.comment_content_text);
			TextView comment_content_num = (TextView) v.findViewById(R.id.comment_content_num);

			// 标签内容赋值
			comment_content_text.setText(item.name != null ? item.name : "");
			// The count is shown only for a positive num; zero or a negative value hides it.
			if (item.num > 0) {
				comment_content_num.setVisibility(View.VISIBLE);
				comment_content_num.setText(item.num + "");
			} else {
				comment_content_num.setVisibility(View.GONE);
			}
			// Type 1 gets the good background and any other type the bad one.
			if (item.type == 1) {
				comment_content_container.setBackgroundResource(R.drawable.comment_content_good);
			} else {
				comment_content_container.setBackgroundResource(R.drawable.comment_content_bad);
			}
			// Selected chips get white text over the selected background; unselected ones use a
			// text colour that depends on type.
			if (item.selected == 1) {
				comment_content_container.setSelected(true);
				comment_content_text.setTextColor(mContext.getResources().getColor(R.color.white));
				comment_content_num.setTextColor(mContext.getResources().getColor(R.color.white));
			} else {
				if (item.type == 1) {
					comment_content_text.setTextColor(Color.parseColor("#3377dd"));
					comment_content_num.setTextColor(Color.parseColor("#3377dd"));
				} else {
					comment_content_text.setTextColor(Color.parseColor("#333333"));
					comment_content_num.setTextColor(Color.parseColor("#333333"));
				}
				comment_content_container.setSelected(false);
			}
			// Each repaint sets a new listener, replacing the one from the previous paint.
			comment_content_container.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Example: with tags A (selected), B and C, tapping C sets A and B to 0 and C
					// to 1, repaints all chips and refreshes with C's tagId; tapping A again does
					// nothing.
					if (item.selected != 1) {
						for (ICommentBaseInfoResult.TagInfoV2 obj : mListTagItem) {
							if (obj != null) {
								obj.selected = 0;
							}
						}
						item.selected = 1;
						updateTagItemContainerUI(mListTagItem);
						// Uses the item stored by bindTagData, so a bind must come before any tap.
						mCommentTagItem.mvcHelper.refresh(item.tagId);
					}
				}
			});
		}
	}
}
