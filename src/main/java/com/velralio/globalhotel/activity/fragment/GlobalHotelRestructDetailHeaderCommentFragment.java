/*
 * Shows a hotel's comment summary inside one tab of the header card: the score and score rank,
 * then good and bad tag chips, or a titled text excerpt when there are no tags. The comment entity
 * arrives through the fragment arguments, and onCreateView reads it and binds the views.
 * onViewCreated then decides which blocks are visible. A tap on the card, its tip, its score or
 * its content asks the hosting activity to open the comments, but only when comment data exists.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.entity.IHotelDetailBase;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.CustomSuitableLinearLayout;

import java.util.List;

public class GlobalHotelRestructDetailHeaderCommentFragment extends Fragment implements View.OnClickListener {

    /**
     * Null when the arguments carry no comment; onViewCreated then hides every block except the
     * no-data text.
     */
    IHotelDetailBase.IHotelCommentSimple mIHotelCommentSimple;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on arguments having been set, as the header card does through addTab, and uses
        // the entity's class name as the key.
        Bundle bundle = getArguments();
        mIHotelCommentSimple = (IHotelDetailBase.IHotelCommentSimple) bundle.
                getSerializable(IHotelDetailBase.IHotelCommentSimple.class.getName());
        View globalHotelRestructDetailHeaderCommentLayout = LayoutInflater.from(getActivity()).inflate(R.layout
                .fragment_global_hotel_restruct_detail_head_card_comment, null);
        initView(globalHotelRestructDetailHeaderCommentLayout);
        // Makes the whole card tappable through the agent; the tap lands in onClick below.
        globalHotelRestructDetailHeaderCommentLayout.setOnClickListener(new OnClickListenerAgent(this,
                "com.velralio.android.globalhotel"));
        return globalHotelRestructDetailHeaderCommentLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    LinearLayout comment_click_tip_content;
    TextView comment_click_tip;
    RelativeLayout comment_content;
    LinearLayout comment_score;
    TextView comment_content_score;
    TextView comment_content_score_tag;

    LinearLayout comment_tag_good_container;
    CustomSuitableLinearLayout comment_tag_good;

    LinearLayout comment_tag_bad_container;
    CustomSuitableLinearLayout comment_tag_bad;

    View comment_text_content_layout;
    TextView comment_text_content;
    TextView comment_text_title;
    TextView comment_no_data;

    /**
     * Only binds views. Content and visibility are set in onViewCreated, which runs after
     * onCreateView has called this.
     */
    private void initView(View rootView) {
        comment_click_tip_content = (LinearLayout) rootView.findViewById(R.id.comment_click_tip_content);
        comment_click_tip_content.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.globalhotel"));
        comment_click_tip = (TextView) rootView.findViewById(R.id.comment_click_tip);
        comment_content = (RelativeLayout) rootView.findViewById(R.id.comment_content);
        comment_score = (LinearLayout) rootView.findViewById(R.id.comment_score);
        comment_content_score = (TextView) rootView.findViewById(R.id.comment_content_score);
        comment_content_score_tag = (TextView) rootView.findViewById(R.id.comment_content_score_tag);

        comment_tag_good_container = (LinearLayout) rootView.findViewById(R.id.comment_tag_good_container);
        comment_tag_good = (CustomSuitableLinearLayout) rootView.findViewById(R.id.comment_tag_good);

        comment_tag_bad_container = (LinearLayout) rootView.findViewById(R.id.comment_tag_bad_container);
        comment_tag_bad = (CustomSuitableLinearLayout) rootView.findViewById(R.id.comment_tag_bad);

        comment_text_content = (TextView) rootView.findViewById(R.id.comment_text_content);
        comment_text_title = (TextView) rootView.findViewById(R.id.comment_text_title);
        comment_text_content_layout = rootView.findViewById(R.id.comment_text_content_layout);
        comment_no_data = (TextView) rootView.findViewById(R.id.comment_no_data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //无评论则显示无数据提示
        if (mIHotelCommentSimple == null) {
            comment_click_tip_content.setVisibility(View.GONE);
            comment_score.setVisibility(View.GONE);
            comment_content.setVisibility(View.GONE);
            comment_no_data.setVisibility(View.VISIBLE);
        } else {
            // Score and rank hide independently: an empty score hides the whole score block, while
            // an empty rank hides only the rank label.
            if (TextUtils.isEmpty(mIHotelCommentSimple.commentScore)) {
                comment_score.setVisibility(View.GONE);
            } else {
                comment_score.setVisibility(View.VISIBLE);
                comment_content_score.setText(mIHotelCommentSimple.commentScore);
            }

            if (TextUtils.isEmpty(mIHotelCommentSimple.commentScoreRank)) {
                comment_content_score_tag.setVisibility(View.GONE);
            } else {
                comment_content_score_tag.setVisibility(View.VISIBLE);
                comment_content_score_tag.setText(mIHotelCommentSimple.commentScoreRank);
            }

            // Tags take precedence over text: when either list has entries, the text excerpt stays
            // hidden even if content is set.
            if ((mIHotelCommentSimple.commentTagListBad != null && mIHotelCommentSimple.commentTagListBad
                    .size() != 0) ||
                    (mIHotelCommentSimple.commentTagListGood != null && mIHotelCommentSimple.commentTagListGood
                            .size() != 0)) {
                comment_text_content_layout.setVisibility(View.GONE);

                // Good tags may use two lines when bad tags also exist, and three lines when they
                // are alone.
                if (mIHotelCommentSimple.commentTagListBad != null && mIHotelCommentSimple
                        .commentTagListBad.size() > 0) {
                    comment_tag_good.setLineMaxNum(2);
                } else {
                    comment_tag_good.setLineMaxNum(3);
                }

                makeGoodCommentUI(mIHotelCommentSimple.commentTagListGood);
                makeBadCommentUI(mIHotelCommentSimple.commentTagListBad);
            } else {
                // Passing null hides both tag containers, since each helper treats null like an
                // empty list.
                makeGoodCommentUI(null);
                makeBadCommentUI(null);

                if (TextUtils.isEmpty(mIHotelCommentSimple.content)) {
                    comment_text_content_layout.setVisibility(View.GONE);
                } else {
                    comment_text_content_layout.setVisibility(View.VISIBLE);
                    // A null or empty title is shown as an empty string while the content is still
                    // shown.
                    comment_text_title.setText(TextUtils.isEmpty
                            (mIHotelCommentSimple.title) ? "" : mIHotelCommentSimple.title);
                    comment_text_content.setText(mIHotelCommentSimple.content);
                }
            }
            // A null urlTag becomes empty tip text. The content block is then shown whether tags,
            // text or neither were found.
            comment_click_tip.setText(mIHotelCommentSimple.urlTag != null ? mIHotelCommentSimple.urlTag : "");
            comment_content.setVisibility(View.VISIBLE);
            comment_no_data.setVisibility(View.GONE);
        }
    }

    private void makeGoodCommentUI(List<String> commentList) {
        // A null or empty list hides the container and returns before the chip area is touched.
        if (commentList != null && commentList.size() > 0) {
            comment_tag_good_container.setVisibility(View.VISIBLE);
        } else {
            comment_tag_good_container.setVisibility(View.GONE);
            return;
        }

        // Old chips are cleared before new ones are added, so the same tag is never shown twice.
        // Empty strings are skipped, so a list made only of empty tags leaves the container
        // visible with no chips.
        comment_tag_good.clearSubView();
        for (String tag : commentList) {
            if (!TextUtils.isEmpty(tag)) {
                TextView textView = new TextView(getActivity());
                textView.setText(tag);
                textView.setTextSize(14);
                textView.setTextColor(Color.parseColor("#333333"));
                // The dp padding on every side is turned into pixels by Utils.dip2px for the
                // current screen.
                textView.setPadding(Utils.dip2px(getActivity(), 4), Utils.dip2px(getActivity
                                (), 4), Utils.dip2px(getActivity(), 4),
                        Utils.dip2px(getActivity(), 4));
                comment_tag_good.addSubView(textView);
            }
        }
        comment_tag_good.notifyLayout();
    }

    private void makeBadCommentUI(List<String> commentBadList) {
        if (commentBadList != null && commentBadList.size() > 0) {
            comment_tag_bad_container.setVisibility(View.VISIBLE);
        } else {
            comment_tag_bad_container.setVisibility(View.GONE);
            return;
        }
        comment_tag_bad.clearSubView();
        for (String tag : commentBadList) {
            if (!TextUtils.isEmpty(tag)) {
                TextView textView = new TextView(getActivity());
                textView.setText(tag);
                textView.setTextSize(14);
                // Bad tags differ from good ones only in a lighter grey and a 5dp vertical padding
                // in place of 4dp.
                textView.setTextColor(Color.parseColor("#888888"));
                textView.setPadding(Utils.dip2px(getActivity(), 4), Utils.dip2px(getActivity(),
                        5), Utils.dip2px(getActivity(), 4),
                        Utils.dip2px(getActivity(), 5));
                comment_tag_bad.addSubView(textView);
            }
        }
        comment_tag_bad.notifyLayout();
    }

    @Override
    public void onClick(View view) {
        // All four ids trigger the same callback, and only when comment data exists and the host
        // implements the interface; any other id is ignored.
        switch (view.getId()) {
            case R.id.comment_layout:
            case R.id.comment_click_tip_content:
            case R.id.comment_score:
            case R.id.comment_content:
                IGlobalHotelRestructDetail callBack = null;
                if (getActivity() instanceof IGlobalHotelRestructDetail) {
                    callBack = (IGlobalHotelRestructDetail) getActivity();
                }
                if (mIHotelCommentSimple != null && callBack != null) {
                    callBack.onCommentLayoutClick();
                }
                break;
            default:
                break;
        }
    }
}
