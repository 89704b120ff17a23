/*
 * Turns a list of hotel image categories into selectable filter tags, each labelled with its name
 * and photo count. setData wraps every category in an unselected entry and stores a total count;
 * getView then binds each entry through a FilterHolder. The horizontal list view drives selection
 * through setSelect and getSelect, which read and write the isSeleted flags on those same entries.
 * getPositionForTypeId maps a category id to the index that setSelect expects.
 */
package com.velralio.globalhotel.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.HotelPicTagFilterAdapterEntity;
import com.velralio.globalhotel.entity.response.IHotelDetailPicResult;
import com.velralio.globalhotel.widget.HotelPicTagFilterHListView;

import java.util.ArrayList;
import java.util.List;

public class GlobalHotelPicTagFilterAdapter extends BaseAdapter implements
        HotelPicTagFilterHListView.IHotelPicTagFilterHAdapter {
    /**
     * Backing list shared by the count, item, view and selection methods; setData replaces its
     * contents.
     */
    List<HotelPicTagFilterAdapterEntity> mList = new ArrayList<HotelPicTagFilterAdapterEntity>();
    /**
     * Count shown for tags whose typeId is not positive, in place of their own image count.
     */
    private int mTotalNum;

    public GlobalHotelPicTagFilterAdapter() {
        super();
    }

    public void setData(List<IHotelDetailPicResult.IHotelImageType> data, int totalNum) {

        // With null data the list ends empty and mTotalNum keeps its earlier value.
        mList.clear();
        if (data != null) {
            for (IHotelDetailPicResult.IHotelImageType iHotelImageType : data) {
                HotelPicTagFilterAdapterEntity _entity = new HotelPicTagFilterAdapterEntity();
                _entity.isSeleted = false;
                _entity.iHotelImageType = iHotelImageType;
                mList.add(_entity);
            }
            mTotalNum = totalNum;
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public HotelPicTagFilterAdapterEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterHolder viewHolder = null;
        // Inflates and caches the TextView only for a new row; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_pic_list_filter_tag, null);
            viewHolder = new FilterHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FilterHolder) convertView.getTag();
        }

        viewHolder.setData(mList.get(position));
        return convertView;
    }

    /**
     * 根据相应的typeid获取相应的index
     */
    public int getPositionForTypeId(int typeId) {
        for (int i = 0; i < mList.size(); i++) {
            // Returns the first entry with this typeId, or -1 when none matches.
            if (mList.get(i).iHotelImageType.typeId == typeId) {
                return i;
            }
        }
        return -1;

    }

    @Override
    public void setSelect(int position) {
        // An index out of range is ignored, so the earlier selection stays as it was.
        if (position < 0 || position >= getCount()) {
            return;
        }

        // Clears every other flag so at most one entry is selected; this only changes the data,
        // and rows show it when getView binds them again.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isSeleted = (i == position);
        }
    }

    @Override
    public int getSelect() {
        // Returns the first selected index, or -1, which is the case right after setData.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSeleted) {
                return i;
            }
        }

        return -1;
    }

    class FilterHolder {
        private TextView textView;

        public void setData(HotelPicTagFilterAdapterEntity item) {
            // A tag with typeId 5 named Room and 12 images reads "Room 12"; a tag with typeId 0
            // shows mTotalNum instead.
            textView.setText(item.iHotelImageType.typeName + " " + (item.iHotelImageType.typeId>0?item.iHotelImageType.images.size():mTotalNum));
            if (item.isSeleted) {
                textView.setBackgroundResource(R.drawable.item_pic_tag_hlv_selected_bg);
                textView.setTextColor(Color.parseColor("#4499ff"));
            } else {
                textView.setBackgroundResource(R.drawable.item_pic_tag_hlv_normal_bg);
                textView.setTextColor(Color.parseColor("#333333"));
            }
        }
    }
}
