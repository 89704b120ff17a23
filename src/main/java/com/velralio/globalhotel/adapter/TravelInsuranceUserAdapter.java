/*
 * Lists TravelInsuranceUser rows with a name and description. A tap starts
 * InsuranceUserInfoActivity for a result, passing the user and its row position under the order
 * fill-in activity's ACTIVITY_USER_EDIT request code. The result goes to the host Activity's
 * onActivityResult, and the Context must be an Activity for the cast in the click handler.
 */
package com.velralio.globalhotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.GlobalHotelRestructBaseOrderFillinActivity;
import com.velralio.globalhotel.activity.InsuranceUserInfoActivity;
import com.velralio.globalhotel.adapter.base.ElongBaseAdapter;
import com.velralio.globalhotel.entity.response.TravelInsuranceUser;

/**
 * The people a travel insurance covers. A tap opens the person's details for editing; the order
 * page takes the edited person back (request code 9) and prices the order again.
 */
public class TravelInsuranceUserAdapter extends ElongBaseAdapter<TravelInsuranceUser> {

	public TravelInsuranceUserAdapter(Context context) {
		super(context);
	}

	@Override
	protected ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup parent) {
		return new ViewHolder(inflater.inflate(R.layout.insurance_info_item, parent, false));
	}

	@Override
	protected void bindViewHolder(final int position, ViewHolder viewHolder, View convertView, ViewGroup parent) {
		final TravelInsuranceUser user = getItem(position);
		// chineseName wins when not empty; otherwise name and fristName are joined by a space,
		// null as empty. With name "LI" and fristName null, "LI " trims to "LI".
		String name = !TextUtils.isEmpty(user.chineseName) ? user.chineseName
				: (user.name == null ? "" : user.name) + " " + (user.fristName == null ? "" : user.fristName);
		((TextView) convertView.findViewById(R.id.tv_insurance_name)).setText(name.trim());
		((TextView) convertView.findViewById(R.id.tv_insurance_desc)).setText(user.personDesc);
		// A new listener on each bind captures this row's user and position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position extra lets the edited person be matched back to its row.
				Intent intent = new Intent(mContext, InsuranceUserInfoActivity.class);
				intent.putExtra(TravelInsuranceUser.class.getName(), user);
				intent.putExtra("position", position);
				((Activity) mContext).startActivityForResult(intent, GlobalHotelRestructBaseOrderFillinActivity.ACTIVITY_USER_EDIT);
			}
		});
	}
}
