/*
 * Fills the topic card from a HotelTopicHuman passed in the arguments under its class name. The
 * content is shown as HTML, and the icon is loaded by URL or hidden when there is none.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.IHotelDetailBase;

/**
 * Hotel topic card in the detail header: what guests say about the hotel's theme, with its icon.
 */
public class GlobalHotelRestructDetailHeaderTopicHumenFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The arguments must be set, but the topic in them may be missing; then the text is empty
		// and the icon hidden.
		IHotelDetailBase.HotelTopicHuman topic = (IHotelDetailBase.HotelTopicHuman) getArguments()
				.getSerializable(IHotelDetailBase.HotelTopicHuman.class.getName());
		View v = inflater.inflate(R.layout.fragment_global_hotel_restruct_detail_head_card_topic, container, false);
		TextView content = (TextView) v.findViewById(R.id.topic_content);
		content.setText(topic == null || TextUtils.isEmpty(topic.content) ? "" : Html.fromHtml(topic.content));
		ImageView icon = (ImageView) v.findViewById(R.id.topic_icon);
		// Visibility and loading use the same test, so the icon is only shown when an image is
		// being loaded into it.
		icon.setVisibility(topic == null || TextUtils.isEmpty(topic.icon) ? View.GONE : View.VISIBLE);
		if (topic != null && !TextUtils.isEmpty(topic.icon)) {
			ImageLoader.getInstance().displayImage(topic.icon, icon);
		}
		return v;
	}
}
