/*
 * Callbacks fired when the detail, comment, location or image-list area is tapped.
 */
package com.velralio.globalhotel.activity.fragment.inter;

public interface IGlobalHotelRestructDetailCallBack {

    public void onDetailLayoutClick();

    public void onCommentLayoutClick();

    public void onLocationLayoutClick();

    public void onJumpToImageListClick();

}
