package com.velralio.globalhotel.activity.fragment.inter;

/**
 * Host callback for the facilities click; isFolder is passed through as given.
 */
public interface IGlobalMotherSonRoomDetail {

    void onFacilitiesClick(boolean isFolder);

}
