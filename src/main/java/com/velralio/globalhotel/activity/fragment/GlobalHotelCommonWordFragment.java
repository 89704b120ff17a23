/*
 * Shows a list of InfoItem words passed under the "common_word" argument. onCreateView inflates
 * the layout and attaches an empty adapter; onViewCreated reads the list from the arguments and
 * hands it to that adapter.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.GlobalHotelRestructSelectWordsAdapter;
import com.velralio.globalhotel.entity.response.InfoItem;

import java.util.ArrayList;

public class GlobalHotelCommonWordFragment extends Fragment {

    private ListView mLvWords;

    private GlobalHotelRestructSelectWordsAdapter mWordsAdapter;

    private ArrayList<InfoItem> mWordsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.global_hotel_restruct_select_words, container, false);

        initView(v);

        return v;
    }

    private void initView(View v) {
        mLvWords = (ListView) v.findViewById(R.id.global_hotel_select_words_list);
        mWordsAdapter = new GlobalHotelRestructSelectWordsAdapter(getActivity());
        mLvWords.setAdapter(mWordsAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires arguments to be set; the unchecked cast assumes the stored value is an
        // ArrayList of InfoItem.
        mWordsList = (ArrayList<InfoItem>) getArguments().getSerializable("common_word");
        mWordsAdapter.setData(mWordsList);
        mWordsAdapter.notifyDataSetChanged();
    }
}
