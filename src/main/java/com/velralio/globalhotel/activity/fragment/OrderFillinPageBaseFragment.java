/*
 * Provides a base page fragment for the order fill-in flow. It inflates a panel with a header,
 * binds its views by annotation, slides the panel up on creation and slides it down before
 * removing itself. Subclasses fill the page in initView and style the header with setHeader. A
 * listener registered through setCloseListener is told when the fragment attaches and when it is
 * removed.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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

/**
 * 订单填写页
 */
public class OrderFillinPageBaseFragment extends Fragment {

    @BindView(R.id.container)
    LinearLayout container;

    @BindView(R.id.header_container)
    RelativeLayout header_container;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.v_left)
    View v_left;
    @BindView(R.id.detail_close)
    ImageView detail_close;
    @BindView(R.id.v_right)
    View v_right;
    @BindView(R.id.space)
    View space;

    @BindView(R.id.space2)
    View space2;

    @BindView(R.id.scrollview)
    ScrollView scrollview;

    @BindView(R.id.page_container)
    View page_container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The close icon, the header and both side views all end the page the same way, through
     * finish.
     */
    @OnClick({R.id.detail_close, R.id.header_container, R.id.v_left, R.id.v_right})
    public void onCloseClick(View v) {
        finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.global_hotel_order_fillin_page_dialog_fragment, null);
        // Views must be bound before the lines below use them. The class passed is the superclass
        // of the runtime class: this class for a direct subclass, and Fragment when this class is
        // used itself.
        InjectViewUtils.inject(this, v, getClass().getSuperclass());

        detail_close.setVisibility(View.GONE);

        Animation up_in = AnimationUtils.loadAnimation(getActivity(), R.anim.gh_slide_up_in);
        // this. is needed because the container parameter hides the field.
        this.container.startAnimation(up_in);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    protected void initView(View v) {
    }

    /**
     * Each color string goes through Color.parseColor, e.g. "#FF0000", and an unparsable one
     * throws IllegalArgumentException. titleColor colors the title text and both side views, and
     * color fills the header.
     */
    protected void setHeader(String title, String titleColor, String color) {
        tv_title.setText(title);
        tv_title.setTextColor(Color.parseColor(titleColor));
        tv_title.getPaint().setFakeBoldText(true);

        v_left.setBackgroundColor(Color.parseColor(titleColor));
        v_right.setBackgroundColor(Color.parseColor(titleColor));
        header_container.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * The fragment is removed only when the slide-down animation ends, so the exit is seen before
     * the view goes.
     */
    public void finish() {
        Animation down_out = AnimationUtils.loadAnimation(getActivity(), R.anim.gh_slide_down_out);
        down_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finishFragment();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        container.startAnimation(down_out);
    }

    private void finishFragment() {
        if (listener != null) {
            // The listener is told before the removal is committed.
            listener.onPageClose();
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(this);
        // commitAllowingStateLoss lets the removal go ahead even after the host has saved its
        // state, where commit would throw.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onPageShow fires only if setCloseListener was called before the fragment was attached.
        if (listener != null) {
            listener.onPageShow();
        }
    }

    IFragmentCloseListener listener;

    public void setCloseListener(IFragmentCloseListener listener) {
        this.listener = listener;
    }

    public interface IFragmentCloseListener {

        void onPageShow();

        void onPageClose();
    }


}
