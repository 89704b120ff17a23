package com.velralio.globalhotel.activity.fragment.inter;

/**
 * Host callback for the facilities click; adv is passed through as given.
 */
public interface IGlobalMotherSonRoomDetail {

    void onFacilitiesClick(boolean adv);

}
