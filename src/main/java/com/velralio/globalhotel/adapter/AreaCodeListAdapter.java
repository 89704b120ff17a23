/*
 * Lists area codes as single text rows showing each entity's description, with entries whose
 * isChecked is set drawn in blue bold and the rest in plain black. setData swaps in the caller's
 * list and redraws, and getView reuses rows through an AreaCodeHolder stored as the view's tag.
 */
package com.velralio.globalhotel.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.AreaCodeEntity;

import java.util.List;

public class AreaCodeListAdapter extends BaseAdapter {

    private List<AreaCodeEntity> areaCodeEntities;

    /**
     * Null or empty input is ignored and the previous list stays on screen; the list is kept by
     * reference, so later changes to it appear on the next redraw.
     */
    public void setData(List<AreaCodeEntity> data) {
        if (data != null && data.size() >= 1) {
            areaCodeEntities = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return areaCodeEntities == null ? 0 : areaCodeEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaCodeHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.checklist_item, null);
            holder = new AreaCodeHolder();

            holder.tv_areacode_desc = (TextView) convertView.findViewById(R.id.checklist_item_text);
            convertView.setTag(holder);
        } else {
            holder = (AreaCodeHolder) convertView.getTag();
        }
        setDataToView(holder, position);
        return convertView;
    }


    class AreaCodeHolder {
        private TextView tv_areacode_desc;
    }

    /**
     * Both branches set the color and the bold flag, because a recycled row may still carry the
     * styling of a checked entry.
     */
    private void setDataToView(AreaCodeHolder holder, int position) {
        AreaCodeEntity areaCodeEntity = areaCodeEntities.get(position);

        if (areaCodeEntity != null) {
            holder.tv_areacode_desc.setText(areaCodeEntity.getAcDsc());
            if (areaCodeEntity.isChecked) {
                holder.tv_areacode_desc.setTextColor(Color.parseColor("#4499ff"));
                holder.tv_areacode_desc.getPaint().setFakeBoldText(true);
            } else {
                holder.tv_areacode_desc.setTextColor(Color.parseColor("#000000"));
                holder.tv_areacode_desc.getPaint().setFakeBoldText(false);
            }
        }
    }
}
