/*
 * Builds two dynamic blocks from the bound item: a grid of room icons three per row with dividers
 * between them, and a facility list laid out two per row that can be folded and unfolded. Both
 * blocks are rebuilt from scratch on each bind by clearing their containers first. The fold state
 * lives in the item's isFold field, so it survives a rebind. Tapping the button, the facility list
 * or the icon grid flips that state, redraws only the facility block and passes the new state to
 * the item's globalMotherSonRoomDetail callback when one is set.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.globalhotel.entity.item.MotherRoomIconListItem;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 母子房房型详情页 icon ++ 设施 部分
 * 
 * icon 多于三个时 末行不足三个 补齐空view 使居左显示
 */
public class MotherRoomIconListItemView extends BaseItemView<MotherRoomIconListItem> {

	@BindView(R.id.ll_container)
	LinearLayout ll_container;
	@BindView(R.id.btn_facility_container)
	RelativeLayout btn_facility_container;
	@BindView(R.id.ll_container_facility)
	LinearLayout ll_container_facility;
	@BindView(R.id.btn_facility_text)
	TextView btn_facility_text;
	@BindView(R.id.space)
	View space;

	/**
	 * Icons get no loading or empty-URI placeholder; they are cached in memory and on disk.
	 */
	private DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
			.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
			.build();
	private ImageLoader mImageLoader = ImageLoader.getInstance();

	public MotherRoomIconListItemView(Context context) {
		super(context);
	}

	@Override
	protected int getResLayout() {
		return R.layout.item_mother_room_detail_icon_list;
	}

	@Override
	protected void initView() {
		InjectViewUtils.inject(this, this);
	}

	@Override
	public void bindData(final MotherRoomIconListItem motherRoomIconListItem) {

		showIconList(motherRoomIconListItem.detailInfoList);

		// Besides the facility views, this call also sets or clears the click listener on the icon
		// grid.
		showFacilitesList(motherRoomIconListItem);

		// 分割线
		space.setVisibility(motherRoomIconListItem.isShowDivide?View.VISIBLE:View.GONE);

	}

	/**
	 * 展示 icon
	 * 
	 * @param detailInfoList
	 */
	private void showIconList(List<IHotelDetailV2Result.RoomBaseDetailInfoItemOther> detailInfoList) {
		// 房型信息
		if (detailInfoList != null && detailInfoList.size() != 0) {
			// The grid is shown as soon as the list is non-empty, even if every entry turns out to
			// be null and no row is added.
			ll_container.setVisibility(View.VISIBLE);
			// Clearing first keeps a rebind from appending a second set of rows after the old
			// ones.
			ll_container.removeAllViews();
			// count tracks only non-null entries, so rows break every three shown icons rather
			// than every three list indices.
			int count = 0;
			LinearLayout ll_container_line = null;

			for (int i = 0; i < detailInfoList.size(); i++) {
				IHotelDetailV2Result.RoomBaseDetailInfoItemOther infoItemOther = detailInfoList
						.get(i);

				// Null entries are skipped, with no cell or divider.
				if (infoItemOther == null) {
					continue;
				}
				if (count % 3 == 0) {
					// 每三个 icon 新起一行
					ll_container_line = new LinearLayout(getContext());
					ll_container_line.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams ll_container_line_param = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					ll_container.addView(ll_container_line, ll_container_line_param);
				}

	
					View v = LayoutInflater.from(mContext).inflate(
							R.layout.item_mother_room_detail_icon_list_icon,
							null);
					ImageView imageView = (ImageView) v.findViewById(R.id.icon);
					mImageLoader.displayImage(infoItemOther.iconUrl, imageView,
							mDisplayImageOptions);
					TextView tv = (TextView) v.findViewById(R.id.desc);
					tv.setText(infoItemOther.desc == null ? "" : infoItemOther.desc);
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					ll.weight = 1;
					ll_container_line.addView(v, ll);
					// A divider follows each icon except the one at the list's last index.
					if (i != detailInfoList.size() - 1) {
						View v_divider = LayoutInflater.from(mContext).inflate(
								R.layout.item_mother_room_detail_icon_list_divider,
								null);
						ll_container_line.addView(v_divider);
					}
					
					count++;

			}
			
			// Padding is added only when there is more than one row and the last row is short.
			// Invisible cells of equal weight then keep the last icons aligned with the columns
			// above. With 5 icons, cha = 3 - 2 = 1, so one hidden cell and one hidden divider are
			// added. A single row of 1 or 2 icons is left unpadded, and its icons share the full
			// width.
			if (ll_container_line != null && count > 3 && (count % 3) > 0) {
				 //利用隐藏的view 填充末行不足三个的位置
				int cha = 3 - (count % 3);
				for (int i = 0; i < cha; i++) {
					View v = LayoutInflater.from(mContext).inflate(
							R.layout.item_mother_room_detail_icon_list_icon,
							null);
					v.setVisibility(View.INVISIBLE);
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					ll.weight = 1;
					ll_container_line.addView(v, ll);
					View v_divider = LayoutInflater.from(mContext).inflate(
							R.layout.item_mother_room_detail_icon_list_divider,
							null);
					v_divider.setVisibility(View.INVISIBLE);
					ll_container_line.addView(v_divider);
				}
			}
		} else {
			ll_container.setVisibility(View.GONE);
		}

	}

	/**
	 * 展示设施部分
	 * 
	 * @param motherRoomIconListItem
	 */
	private void showFacilitesList(
			final MotherRoomIconListItem motherRoomIconListItem) {
		// 设施列表
		List<String> otherFacilities = motherRoomIconListItem.otherFacilities;
		// 设施折叠展开
		if (otherFacilities != null && otherFacilities.size() != 0) {
			// isFold true: the list is emptied and hidden, and the button offers to expand, with a
			// down arrow.
			if (motherRoomIconListItem.isFold) {
				// true 收起
				ll_container_facility.removeAllViews();
				ll_container_facility.setVisibility(View.GONE);
				btn_facility_container.setVisibility(View.VISIBLE);

				btn_facility_text.setText("查看更多");
				Drawable drawable = mContext.getResources().getDrawable(
						R.drawable.icon_arrow_down_blue_line);
				/// 这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				btn_facility_text.setCompoundDrawables(null, null,
						drawable, null);
			} else {
				// false 展开
				ll_container_facility.setVisibility(View.VISIBLE);
				btn_facility_container.setVisibility(View.VISIBLE);
				// Rebuilt from the full list on each expand, since the folded branch clears it.
				ll_container_facility.removeAllViews();
				LinearLayout ll_container_line = null;

				for (int i = 0; i < otherFacilities.size(); i++) {
					String text = otherFacilities.get(i);
					// Even indices start a new row, giving two facilities per row; null strings
					// show as empty text.
					if (i % 2 == 0) {
						ll_container_line = new LinearLayout(getContext());
						ll_container_line
								.setOrientation(LinearLayout.HORIZONTAL);
						LinearLayout.LayoutParams ll_container_line_param = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						ll_container_facility.addView(
								ll_container_line, ll_container_line_param);
					}

					View v = LayoutInflater.from(mContext).inflate(
							R.layout.item_mother_room_detail_icon_list_facility_text,
							null);
					TextView tv = (TextView) v.findViewById(R.id.desc);
					tv.setText(text == null ? "" : text);

					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					ll.weight = 1;
					ll_container_line.addView(v, ll);
				}

				// A row left with one child means an odd count, and an invisible cell of equal
				// weight keeps that last facility at half width. For example, 5 facilities give
				// rows of 2, 2, and 1 plus 1 hidden.
				if (ll_container_line != null
						&& ll_container_line.getChildCount() == 1) {
					View v = LayoutInflater.from(mContext).inflate(
							R.layout.item_mother_room_detail_icon_list_facility_text,
							null);
					v.setVisibility(View.INVISIBLE);
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					ll.weight = 1;
					ll_container_line.addView(v, ll);
				}

				btn_facility_text.setText("收起");
				Drawable drawable = mContext.getResources().getDrawable(
						R.drawable.icon_arrow_up_blue_line);
				/// 这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				btn_facility_text.setCompoundDrawables(null, null, drawable, null);
			}
			
			// The button, the expanded list and the icon grid all toggle the same way, and these
			// listeners are set in both fold states.
			btn_facility_container.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onIconListClick(motherRoomIconListItem);
				}
			});
			
			ll_container_facility.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onIconListClick(motherRoomIconListItem);
				}
			});
			
			ll_container.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onIconListClick(motherRoomIconListItem);
				}
			});
			
		} else {//如果没有设施 折叠按钮及设施列表不可见
			// Without facilities, the icon grid's listener is cleared so a tap there toggles
			// nothing.
			ll_container_facility.setVisibility(View.GONE);
			btn_facility_container.setVisibility(View.GONE);
			ll_container.setOnClickListener(null);
		}
	}

	private void onIconListClick(final MotherRoomIconListItem motherRoomIconListItem) {
		// Flipping isFold on the item itself is what carries the state into the next bind. Only
		// the facility block is redrawn; the icon grid stays as built.
		motherRoomIconListItem.isFold = !motherRoomIconListItem.isFold;
		showFacilitesList(motherRoomIconListItem);
		
		// The callback gets the state after the flip: true means now folded.
		if(motherRoomIconListItem.globalMotherSonRoomDetail != null){
			motherRoomIconListItem.globalMotherSonRoomDetail.onFacilitiesClick(motherRoomIconListItem.isFold);
		}
	}
}
