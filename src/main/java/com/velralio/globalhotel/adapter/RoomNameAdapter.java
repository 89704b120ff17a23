/*
 * Edits a GlobalHotelTraveler list in place. Watchers on each row's two EditTexts write straight
 * into the bound traveler, and the add and delete buttons change the item list and redraw. Add
 * shows only on the last row and adds while the count is below mMaxPerson, otherwise it shows a
 * message. After each add or delete the tip interface learns whether the maximum is reached.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.base.ElongBaseAdapter;
import com.velralio.globalhotel.entity.GlobalHotelTraveler;
import com.velralio.globalhotel.widget.downtoast.DownToastView;

/**
 * The guests' names of a room, typed in place: surname and first name per row. A row can be added
 * up to the most guests allowed, and rows beyond the first ones removed again.
 */
public class RoomNameAdapter extends ElongBaseAdapter<GlobalHotelTraveler> {

	/**
	 * isShow is true once the guest count has reached the maximum.
	 */
	public interface UpdateRoomNumberTipInterface {
		void OnUpdate(boolean isShow);
	}

	private int mMinPerson;
	private int mMaxPerson;
	private DownToastView mDownToast;
	private UpdateRoomNumberTipInterface mTipInterface;

	public RoomNameAdapter(Context context, int maxPerson, DownToastView downToast) {
		// Defaults the minimum to one guest, so the first row can never be deleted.
		this(context, 1, maxPerson, downToast);
	}

	public RoomNameAdapter(Context context, int minPerson, int maxPerson, DownToastView downToast) {
		super(context);
		mMinPerson = minPerson;
		mMaxPerson = maxPerson;
		mDownToast = downToast;
	}

	public void setUpdateRoomNumberTipInterface(UpdateRoomNumberTipInterface tipInterface) {
		mTipInterface = tipInterface;
	}

	@Override
	protected ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup parent) {
		return new NameViewHolder(inflater.inflate(R.layout.room_name_item, parent, false));
	}

	@Override
	protected void bindViewHolder(final int position, ViewHolder viewHolder, View convertView, ViewGroup parent) {
		NameViewHolder holder = (NameViewHolder) viewHolder;
		// The traveler is set before the setText calls below, so the watchers they fire write this
		// row's own names back into this traveler.
		holder.traveler = getItem(position);
		holder.surname.setText(holder.traveler.surname);
		holder.firstname.setText(holder.traveler.firstname);
		// With three rows, only index 2 shows the add button.
		holder.add.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
		// Rows below mMinPerson have no delete; with minimum 2, rows 0 and 1 stay.
		holder.delete.setVisibility(position >= mMinPerson ? View.VISIBLE : View.GONE);
		holder.add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With maximum 3 and three rows, the message naming the maximum is shown instead
				// of a new row.
				if (getCount() < mMaxPerson) {
					getItems().add(new GlobalHotelTraveler());
					notifyDataSetChanged();
				} else if (mDownToast != null) {
					mDownToast.showInfoMsg("最多可填写" + mMaxPerson + "位入住人");
				}
				// Runs whether or not a row was added, so the tip also follows a refused add.
				updateTip();
			}
		});
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the row at the position this view was bound for; the redraw then
				// renumbers the rows below it.
				getItems().remove(position);
				notifyDataSetChanged();
				updateTip();
			}
		});
	}

	private void updateTip() {
		if (mTipInterface != null) {
			mTipInterface.OnUpdate(getCount() >= mMaxPerson);
		}
	}

	static class NameViewHolder extends ViewHolder {
		GlobalHotelTraveler traveler;
		EditText surname;
		EditText firstname;
		View add;
		View delete;

		NameViewHolder(View convertView) {
			super(convertView);
			surname = (EditText) convertView.findViewById(R.id.et_surname);
			firstname = (EditText) convertView.findViewById(R.id.et_firstname);
			add = convertView.findViewById(R.id.iv_add_person);
			delete = convertView.findViewById(R.id.iv_delete_person);
			// Watchers are added once per row view and read traveler when text changes, so a
			// recycled view writes into whichever traveler was bound last.
			surname.addTextChangedListener(new Watcher() {
				@Override
				public void afterTextChanged(Editable s) {
					traveler.surname = s.toString();
				}
			});
			firstname.addTextChangedListener(new Watcher() {
				@Override
				public void afterTextChanged(Editable s) {
					traveler.firstname = s.toString();
				}
			});
		}
	}

	/**
	 * Empty beforeTextChanged and onTextChanged, so the watchers above implement only
	 * afterTextChanged.
	 */
	abstract static class Watcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int count, int after) {
		}
	}
}
