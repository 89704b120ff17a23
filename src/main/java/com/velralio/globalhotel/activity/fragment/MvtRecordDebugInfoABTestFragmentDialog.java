/*
 * Shows a debug dialog for viewing and switching local A/B test values stored in a database.
 * getExtraData loads up to 200 stored records; if there are none, initData seeds one record per
 * MVTABTEST constant and saves each one. Tapping a row moves its type to the next value allowed
 * for that test and saves it. The header button deletes all records, re-seeds them and rebinds the
 * list. The data list, the DAO and listAdapter are shared by these paths, so the click handler
 * always acts on the adapter that was bound last.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.base.ElongBaseAdapter;
import com.velralio.globalhotel.db.bean.MvtRecordDebugABTestItemBean;
import com.velralio.globalhotel.db.dao.MvtRecordDebugABTestItemDao;

import java.util.ArrayList;
import java.util.List;

public class MvtRecordDebugInfoABTestFragmentDialog extends BaseDebugInfoFragmentDialog {
    /**
     * Holds the rows on screen; it is cleared and refilled in place, so adapters bound to it see
     * the new contents.
     */
    ArrayList<MvtRecordDebugABTestItemBean> data = new ArrayList<>();
    MvtRecordDebugABTestItemDao dao;
    DebugInfoListAdapter listAdapter;

    @Override
    public void getExtraData() {
        // The DAO is created here, and initData, the click handler and the reset button all rely
        // on it.
        dao = new MvtRecordDebugABTestItemDao(getActivity());
        // At most 200 records are loaded.
        List<MvtRecordDebugABTestItemBean> list = dao.getMessage(200);
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        initData();
    }

    /**
     * Seeds defaults only when no records were loaded. Each constant becomes a record with an
     * empty type, which is also the first allowed value of every test.
     */
    public void initData() {
        if (data.size() == 0) {
            MVTABTEST[] mvtabtests = MVTABTEST.values();
            for (MVTABTEST mvtabtest : mvtabtests) {
                MvtRecordDebugABTestItemBean entity = new MvtRecordDebugABTestItemBean();
                entity.name = mvtabtest.ab_name;
                entity.expId = mvtabtest.ab_expId;
                entity.varId = mvtabtest.ab_varId;
                entity.type = "";
                data.add(entity);
                dao.insert(entity);
            }
        }
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        TextView rightBtn1 = (TextView) v.findViewById(R.id.common_head_right_login);
        rightBtn1.setVisibility(View.VISIBLE);
        rightBtn1.setText("清空-恢复默认值");
        // After deleteAll the reload returns no rows, so initData seeds fresh defaults. A new
        // adapter is then bound to the list.
        rightBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dao.deleteAll();
                List<MvtRecordDebugABTestItemBean> list = dao.getMessage(200);
                data.clear();
                if (list != null) {
                    data.addAll(list);
                }
                initData();
                DebugInfoListAdapter adapter = new DebugInfoListAdapter(getActivity());
                adapter.setItems(data);
                listView.setAdapter(adapter);
                // listAdapter must point at the new adapter, because the item click handler reads
                // rows and sends change notices through this field.
                listAdapter = adapter;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = (TextView) view.findViewById(R.id.common_head_title);
        titleView.setText("mvt-ABTest");
        if (data != null) {
            final DebugInfoListAdapter adapter = new DebugInfoListAdapter(getActivity());
            adapter.setItems(data);
            listView.setAdapter(adapter);
            listAdapter = adapter;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {

                    // The type cycles through the test's allowed values and wraps around. For
                    // example, with {"", "0", "1"} and type "1", the index is 2 and (2+1)%3 = 0
                    // gives "". A value not in the array gives index 0, so the type moves to the
                    // second value.
                    MvtRecordDebugABTestItemBean bean = listAdapter.getItem(positon);
                    String[] arrayTypes = getTypeArray(bean);
                    // Rows whose name matches no MVTABTEST constant cannot be toggled, so the tap
                    // is ignored.
                    if (arrayTypes == null) {
                        return;
                    }
                    int index = getTypeIndex(arrayTypes, bean.type);
                    bean.type = arrayTypes[(index + 1) % arrayTypes.length];
                    dao.update(bean);
                    listAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Finds the constant whose display name equals the bean's name and returns its allowed values,
     * or null if none matches.
     */
    public String[] getTypeArray(MvtRecordDebugABTestItemBean bean) {
        MVTABTEST[] mvtabtests = MVTABTEST.values();
        for (MVTABTEST mvtabtest : mvtabtests) {
            if (mvtabtest.ab_name.equals(bean.name)) {
                return mvtabtest.arrayValues;
            }
        }
        return null;
    }

    /**
     * Returns the position of the value in the array, or 0 if it is not found.
     */
    public int getTypeIndex(String[] arrayValues, String value) {
        int index = 0;
        for (int i = 0; i < arrayValues.length; i++) {
            // An empty value and a null value both match an empty entry, so a null type counts as
            // the first value "".
            if ((TextUtils.isEmpty(arrayValues[i]) && TextUtils.isEmpty(value)) || arrayValues[i].equals(value)) {
                return i;
            }
        }
        return index;
    }

    class DebugInfoListAdapter extends ElongBaseAdapter<MvtRecordDebugABTestItemBean> {

        public DebugInfoListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void bindViewHolder(int position, ViewHolder viewHolder, View convertView,
                                      ViewGroup parent) {
            MvtRecordDebugABTestItemBean entity = getItem(position);
            DebugViewHolder telViewHolder = (DebugViewHolder) viewHolder;
            telViewHolder.ab_name.setText(entity.name);
            telViewHolder.ab_expId_varId.setText(entity.expId + "-" + entity.varId);
            String value;
            // Types "0" and "1" get Chinese labels in front; any other value is shown raw, and a
            // null type shows as "null" through string concatenation.
            if ("0".equals(entity.type)) {
                value = "新0";
            } else if ("1".equals(entity.type)) {
                value = "旧1";
            } else {
                value = "" + entity.type;
            }
            telViewHolder.ab_value.setText(value);
        }

        @Override
        protected ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup parent) {
            View v = inflater.inflate(R.layout.item_list_debug_info_mvt_ab_test, null);
            return new DebugViewHolder(v);
        }
    }

    static class DebugViewHolder extends ElongBaseAdapter.ViewHolder {
        TextView ab_name;
        TextView ab_expId_varId;
        TextView ab_value;

        public DebugViewHolder(View convertView) {
            super(convertView);
            ab_name = (TextView) convertView.findViewById(R.id.ab_name);
            ab_expId_varId = (TextView) convertView.findViewById(R.id.ab_expId_varId);
            ab_value = (TextView) convertView.findViewById(R.id.ab_value);
        }
    }

    /**
     * No arguments are passed, because the dialog reads its data from the database.
     */
    public static void startDebugFragmentDialog(Activity activity) {
        MvtRecordDebugInfoABTestFragmentDialog dialogFragment = (MvtRecordDebugInfoABTestFragmentDialog) Fragment.instantiate(activity, MvtRecordDebugInfoABTestFragmentDialog.class.getName(), null);
        dialogFragment.show(activity.getFragmentManager(), "MvtRecordDebugInfoABTestFragmentDialog");
    }

    /**
     * Each constant holds a display name, an experiment id, a variant id and the list of values a
     * row can cycle through, in that order.
     */
    enum MVTABTEST {
        ListPreLoadABTest("列表页预加载", "425", "415", new String[]{"", "0", "1"}),
        ListDescABTest("列表页一句话显示", "400", "390", new String[]{"", "0", "1"}),
        /**
         * This test has six values, so tapping from "4" (index 5) gives (5+1)%6 = 0 and wraps back
         * to "".
         */
        ListRecommentABTest("列表页推荐TAG", "439", "432", new String[]{"", "0", "1", "2", "3", "4"});

        private String ab_expId;
        private String ab_varId;
        private String ab_name;
        private String[] arrayValues;

        private MVTABTEST(String ab_name, String ab_expId, String ab_varId, String[] arralTypes) {
            this.ab_expId = ab_expId;
            this.ab_varId = ab_varId;
            this.ab_name = ab_name;
            this.arrayValues = arralTypes;
        }
    }
}
