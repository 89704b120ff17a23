/*
 * Shows the room-loading row: a rotating progress image and a text line. bindData always calls
 * setRoomLoading with isShow true. That method first stops any running rotation, then starts a new
 * one and sets either the given text or a random entry from the loadingslogan array.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import android.content.Context;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailLoadingItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

import java.util.Random;

public class HotelDetailLoadingItemView extends BaseItemView<HotelDetailLoadingItem> {
    Context context;
    
    public HotelDetailLoadingItemView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getResLayout() {
        return R.layout.global_hotel_restruct_details_room_loading;
    }

    @Override
    protected void initView() {
        room_wait_progressbar = (ImageView) findViewById(R.id.room_wait_progressbar);
        room_wait_progresstext = (TextView) findViewById(R.id.room_wait_progresstext);
    }

    @Override
    public void bindData(final HotelDetailLoadingItem item) {
        setRoomLoading(context, true, item.loadingText);
    }
    
    // loading begin *********************************
    ImageView room_wait_progressbar;
    TextView room_wait_progresstext;

    public void setRoomLoading(Context mContext, boolean isShow, String loadingText) {
        // Clearing first means repeated binds restart the rotation instead of layering animations.
        // With isShow false, this is the only thing the method does.
        stopRoomLoadingRotate(); // 先暂停
        if (isShow) {
            // 开始转动progress
            startRoomLoadingRotate(mContext);
            if (TextUtils.isEmpty(loadingText)) {
                // The slogan array must be non-empty, because nextInt throws when its bound is 0.
                // A new Random is created on each call.
                String[] slogins = mContext.getResources().getStringArray(R.array.loadingslogan);
                int idx = new Random().nextInt(slogins.length);
                room_wait_progresstext.setText(slogins[idx]);
            } else {
                room_wait_progresstext.setText(loadingText);
            }

        }
    }

    private void startRoomLoadingRotate(Context mContext) {
        // 加载动画
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.progressbar);
        // 匀速变化动画
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        room_wait_progressbar.startAnimation(animation);
    }

    private void stopRoomLoadingRotate() {
        // 停止动画
        room_wait_progressbar.clearAnimation();
    }
}
