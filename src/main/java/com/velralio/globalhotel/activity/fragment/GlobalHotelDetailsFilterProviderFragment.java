/*
 * Shows a sliding list of provider ids and returns the one tapped. The ids come as the
 * Serializable extra "provider_list", are sorted ascending and handed to FilterProviderAdapter,
 * which shows each as text. onGetFragmentBundle only stores the list for onViewCreated, while
 * notifyDataFramIntent also refreshes an adapter already on screen. A tap sets a RESULT_OK
 * fragment result with the id under "providerId" and slides the panel out, and finish() runs only
 * when that slide-down animation ends.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GlobalHotelDetailsFilterProviderFragment extends BaseFragment {

    private View filter_layout;
    private ListView listView;
    /**
     * Sorted in place and handed to the adapter by reference, not copied.
     */
    private ArrayList<Integer> list = new ArrayList<Integer>();
    private FilterProviderAdapter adapter = new FilterProviderAdapter();

    @Override
    public void onGetFragmentBundle(Intent data) {
        // A missing extra leaves the current list; an empty one goes to back() and is not sorted.
        if (data != null && data.getSerializableExtra("provider_list") != null) {
            list = (ArrayList<Integer>) data.getSerializableExtra("provider_list");
            if (list != null && list.size() != 0) {
                Collections.sort(list);
            } else {
                back();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_global_hotel_filterprovider_page, null);
        filter_layout = view.findViewById(R.id.filter_layout);
        listView = (ListView) view.findViewById(R.id.listview);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds whatever list onGetFragmentBundle stored, or the initial empty list.
        adapter.setProviderIds(list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Reads from the adapter's list so the id matches the sorted row that was tapped.
                intent.putExtra("providerId", (Serializable) adapter.getProviderIds().get(position));
                setFragmentResult(Activity.RESULT_OK, intent);
                finishAnimation();
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Same parsing as onGetFragmentBundle, but for when the view already exists: it also rebinds
     * the adapter and notifies it so the list redraws.
     */
    public void notifyDataFramIntent(Intent data) {
        if (data != null && data.getSerializableExtra("provider_list") != null) {
            list = (ArrayList<Integer>) data.getSerializableExtra("provider_list");
            if (list != null && list.size() != 0) {
                Collections.sort(list);
                adapter.setProviderIds(list);
                adapter.notifyDataSetChanged();
            } else {
                back();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the fragment is visible, any key starts the slide-out and is consumed; otherwise
        // the key passes on.
        if (isVisible()) {
            finishAnimation();
            return true;
        }
        return false;
    }

    public void startAnimation() {
        filter_layout.setVisibility(View.VISIBLE);
        // Clearing first cancels any running slide so the new one starts from its beginning.
        filter_layout.clearAnimation();
        filter_layout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.gh_slide_up_in));
    }

    public void finishAnimation() {
        filter_layout.clearAnimation();

        Animation finishAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.gh_slide_down_out);
        // finish() waits for onAnimationEnd, so the panel is seen sliding away before the fragment
        // goes.
        finishAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        filter_layout.startAnimation(finishAnim);
    }

    class FilterProviderAdapter extends BaseAdapter {
        private List<Integer> providerIds = new ArrayList<Integer>();

        public void setProviderIds(List<Integer> providerIds) {
            this.providerIds = providerIds;
        }

        public List<Integer> getProviderIds() {
            return providerIds;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return providerIds == null ? 0 : providerIds.size();
        }

        @Override
        public Object getItem(int position) {
            return providerIds == null ? null : providerIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Rows are reused: a new row is inflated only when none is recycled, and its
            // ViewHolder is kept in the tag to skip findViewById later.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_hotaldetail_filterprovider, null);
                holder = new ViewHolder();
                holder.providerId = (TextView) convertView.findViewById(R.id.providerid);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Concatenating with an empty string passes text; passing the id to setText as an int
            // would look it up as a string resource id.
            holder.providerId.setText("" + providerIds.get(position));
            return convertView;
        }

        class ViewHolder {
            private TextView providerId;
        }
    }
}
