package com.velralio.android.tracelessdot.newagent;

import android.view.View;

/**
 * Stand-in for the host app's click tracking: passes each click on to the listener and records
 * nothing.
 */
public class OnClickListenerAgent implements View.OnClickListener {

    private final View.OnClickListener listener;

    public OnClickListenerAgent(View.OnClickListener listener, String module) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }
}
