/*
 * Shows a debug dialog listing recorded mvt events read from MvtRecordDebugItemDao, with header
 * controls to toggle MvtRecordDebugHelper's toast flag, delete the stored records and open the
 * ABTest debug dialog. getExtraData creates dao and fills the shared data list. onViewCreated and
 * the clear handler each wrap data in a new DebugInfoListAdapter, whose rows use DebugViewHolder
 * and format times with getStrTime. The clear handler uses dao, so getExtraData has to have run
 * before that button is pressed.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.base.ElongBaseAdapter;
import com.velralio.globalhotel.db.bean.MvtRecordDebugItemBean;
import com.velralio.globalhotel.db.dao.MvtRecordDebugItemDao;
import com.velralio.globalhotel.debug.MvtRecordDebugHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @desc mvt 事件调试信息dialog
 */
public class MvtRecordDebugInfoFragmentDialog extends BaseDebugInfoFragmentDialog {
    /**
     * Created in getExtraData, so it stays null until that method runs; the clear handler in
     * initView calls it without a check.
     */
    MvtRecordDebugItemDao dao;
    /**
     * Both reload paths clear and refill this one list instead of replacing it, so the field
     * itself is never null.
     */
    ArrayList<MvtRecordDebugItemBean> data = new ArrayList<>();

    @Override
    public void getExtraData() {
        dao = new MvtRecordDebugItemDao(getActivity());
        // Reloads rows from the dao with the argument 200; a null result leaves data empty rather
        // than failing.
        List<MvtRecordDebugItemBean> list = dao.getMessage(200L);
        data.clear();
        if (list != null)
            data.addAll(list);
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        final TextView rightBtn = (TextView) v.findViewById(R.id.common_head_right_tv);
        rightBtn.setVisibility(View.VISIBLE);
        // The label comes from the stored flag, with one text when toasts are on and the other
        // when they are off.
        rightBtn.setText(MvtRecordDebugHelper.isToast() ? "  开  >" : "  关  >");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag and then reads it back, so the label shows the stored state
                // rather than a local copy.
                MvtRecordDebugHelper.setToast(!MvtRecordDebugHelper.isToast());
                rightBtn.setText(MvtRecordDebugHelper.isToast() ? "  开  >" : "  关  >");
            }
        });
        TextView rightBtn1 = (TextView) v.findViewById(R.id.common_head_right_login);
        rightBtn1.setVisibility(View.VISIBLE);
        rightBtn1.setText("清空");
        rightBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes every stored record, reloads through the same path as getExtraData, then
                // installs a new adapter so the list redraws from the refreshed data.
                dao.deleteAll();
                List<MvtRecordDebugItemBean> list = dao.getMessage(200L);
                data.clear();
                if (list != null)
                    data.addAll(list);
                DebugInfoListAdapter adapter = new DebugInfoListAdapter(getActivity());
                adapter.setItems(data);
                listView.setAdapter(adapter);
            }
        });

        v.findViewById(R.id.btn_second_container).setVisibility(View.VISIBLE);// 二级菜单容器
        Button btn1 = (Button) v.findViewById(R.id.btn1);
        btn1.setText("mvt-ABTest");
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the ABTest debug dialog on top of this one.
                MvtRecordDebugInfoABTestFragmentDialog.startDebugFragmentDialog(getActivity());
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.common_head_title)).setText("mvt点位历史");
        if (data != null) {
            DebugInfoListAdapter adapter = new DebugInfoListAdapter(getActivity());
            adapter.setItems(data);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Parses a millisecond epoch timestamp given as decimal text and formats it as month, day and
     * 24-hour time in the default time zone. For example, "1500" is read as 1500 ms. Text that is
     * not a number makes Long.valueOf throw NumberFormatException.
     */
    public static String getStrTime(String timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm:ss");
        long l = Long.valueOf(timeStamp);
        return sdf.format(new Date(l));
    }

    public static void startDebugFragmentDialog(Activity activity) {
        // Creates the dialog with no arguments and shows it tagged with the simple class name.
        MvtRecordDebugInfoFragmentDialog dialogFragment = (MvtRecordDebugInfoFragmentDialog) Fragment
                .instantiate(activity, MvtRecordDebugInfoFragmentDialog.class.getName(), null);
        dialogFragment.show(activity.getFragmentManager(), MvtRecordDebugInfoFragmentDialog.class.getSimpleName());
    }

    class DebugInfoListAdapter extends ElongBaseAdapter<MvtRecordDebugItemBean> {
        public DebugInfoListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void bindViewHolder(int position, ElongBaseAdapter.ViewHolder viewHolder, View convertView, ViewGroup parent) {
            MvtRecordDebugItemBean entity = getItem(position);
            // The cast holds because createViewHolder always returns a DebugViewHolder.
            DebugViewHolder telViewHolder = (DebugViewHolder) viewHolder;
            // eventTime is turned into text only to pass it through getStrTime; a missing type or
            // page gets placeholder text, and the other missing fields show blank.
            String time = getStrTime("" + entity.eventTime);
            telViewHolder.tv_time.setText(time);
            telViewHolder.tv_type.setText(entity.eventType == null ? "未知类型" : entity.eventType);
            telViewHolder.tv_page.setText(entity.page == null ? "未知页面" : entity.page);
            telViewHolder.tv_cspot.setText(entity.cspot == null ? "" : entity.cspot);
            telViewHolder.tv_tri.setText(entity.tri == null ? "" : entity.tri);
            telViewHolder.tv_eventinfo.setText(entity.event == null ? "" : entity.event);
        }

        @Override
        protected ElongBaseAdapter.ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup parent) {
            View v = inflater.inflate(R.layout.item_list_debug_info_mvt_history, null);
            return new DebugViewHolder(v);
        }
    }

    /**
     * Caches the six text views of one history row so bindViewHolder does not look them up again.
     */
    static class DebugViewHolder extends ElongBaseAdapter.ViewHolder {
        TextView tv_time;
        TextView tv_type;
        TextView tv_page;
        TextView tv_cspot;
        TextView tv_tri;
        TextView tv_eventinfo;

        public DebugViewHolder(View convertView) {
            super(convertView);
            tv_time = (TextView) convertView.findViewById(R.id.time);
            tv_type = (TextView) convertView.findViewById(R.id.type);
            tv_page = (TextView) convertView.findViewById(R.id.page);
            tv_cspot = (TextView) convertView.findViewById(R.id.cspot);
            tv_tri = (TextView) convertView.findViewById(R.id.tri);
            tv_eventinfo = (TextView) convertView.findViewById(R.id.eventinfo);

        }
    }
}
