/*
 * Base dialog that slides a card up over a dimmed window and slides it back down before closing.
 * onCreateView inflates the layout, binds the annotated fields and starts the enter animation;
 * onViewCreated then calls the initView hook, where subclasses fill the header with setHeader and
 * put their content in the scroll view. Tapping the close icon or any surrounding area runs the
 * exit animation, and the dialog is dismissed only when that animation ends.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.android.globalhotel.handy.annotation.injectview.OnClick;

import java.util.List;

public class OrderFillinPageDialogFragment extends DialogFragment {

	/**
	 * The card that both the slide-in and slide-out animations run on.
	 */
	@BindView(R.id.container)
	LinearLayout container;
	@BindView(R.id.header_container)
	RelativeLayout header_container;

	@BindView(R.id.v_left)
	View v_left;
	@BindView(R.id.v_right)
	View v_right;
	@BindView(R.id.tv_title)
	TextView tv_title;

	/**
	 * These spacers and page_container are wired to onCloseClick, so a tap outside the card also
	 * closes the dialog.
	 */
	@BindView(R.id.space)
	View space;
	@BindView(R.id.space2)
	View space2;

	@BindView(R.id.page_container)
	View page_container;
	@BindView(R.id.scrollview)
	ScrollView scrollview;
	@BindView(R.id.detail_close)
	ImageView detail_close;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE,
				android.R.style.Theme_Holo_Light);
	}

	@OnClick({ R.id.detail_close, R.id.space, R.id.space2, R.id.page_container })
	public void onCloseClick(View v) {
		Animation anim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.gh_slide_down_out);

		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				OrderFillinPageDialogFragment.this.dismiss();
			}
		});

		container.startAnimation(anim);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// ARGB black with alpha 0x99 (153 of 255, about 60% opacity), dimming the screen behind
		// the card.
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(0x99000000));

		View v = inflater.inflate(
				R.layout.global_hotel_order_fillin_page_dialog_fragment, null);

		// Binding must come before the animation below, which reads the bound field;
		// this.container is needed because the parameter of the same name shadows it. For a direct
		// subclass, getClass().getSuperclass() is this class, where the @BindView fields are
		// declared.
		InjectViewUtils.inject(this, v, getClass().getSuperclass());

		Animation anim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.gh_slide_up_in);
		this.container.startAnimation(anim);

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Runs after onCreateView has bound the fields, so overrides of initView can use them.
		initView(view);

	}

	protected void initView(View v) {

	}

	/**
	 * Color.parseColor throws IllegalArgumentException on a string it cannot parse; textcolor
	 * tints the title and both side bars, bgcolor fills the header.
	 */
	protected void setHeader(String headerText, String textcolor, String bgcolor) {
		tv_title.setText(headerText);
		tv_title.setTextColor(Color.parseColor(textcolor));
		tv_title.getPaint().setFakeBoldText(true);
		v_left.setBackgroundColor(Color.parseColor(textcolor));
		v_right.setBackgroundColor(Color.parseColor(textcolor));
		header_container.setBackgroundColor(Color.parseColor(bgcolor));
	}

	/**
	 * Appends one row per description without clearing what the layout already holds; a null or
	 * empty list adds nothing. The bullet shows only when there are several rows, e.g. one
	 * description gives one row without a bullet, three give three bulleted rows.
	 */
	protected void makeUpMutiplyContainer(LinearLayout container,
			List<String> mListDesc) {
		if (mListDesc == null || mListDesc.size() == 0)
			return;
		for (String desc : mListDesc) {
			View v = LayoutInflater
					.from(getActivity())
					.inflate(
							R.layout.global_hotel_order_fillin_page_dialog_fragment_mutiply_line_item,
							null);
			View point = v.findViewById(R.id.point);
			TextView text = (TextView) v.findViewById(R.id.text);
			point.setVisibility(mListDesc.size() == 1 ? View.GONE
					: View.VISIBLE);
			text.setText(Html.fromHtml(desc));
			container.addView(v);
		}
	}
}
