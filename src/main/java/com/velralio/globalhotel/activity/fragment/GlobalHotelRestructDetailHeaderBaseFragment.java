/*
 * Abstract BaseNetFragment subclass that requires only a resetView implementation.
 */
package com.velralio.globalhotel.activity.fragment;

public abstract class GlobalHotelRestructDetailHeaderBaseFragment extends BaseNetFragment {

    public abstract void resetView();
}
