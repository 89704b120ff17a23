package com.velralio.globalhotel.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velralio.android.globalhotel.R;

/**
 * Full-screen debug list: a title bar (back, title, right buttons, a row of extra buttons) over a
 * list. Subclasses load their data in getExtraData and fill the list once the view exists.
 */
public abstract class BaseDebugInfoFragmentDialog extends BaseDialogFragment {
    protected ListView listView;

    public abstract void getExtraData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        getExtraData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_debug_info, container, false);
        initView(v);
        return v;
    }

    public void initView(View v) {
        listView = (ListView) v.findViewById(R.id.lv_debug_info);
        v.findViewById(R.id.common_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
