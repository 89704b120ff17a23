package com.velralio.android.tracelessdot.newagent;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stand-in for the host app's click tracking: passes each item click on to the listener and
 * records nothing.
 */
public class OnItemClickListenerAgent implements AdapterView.OnItemClickListener {

    private final AdapterView.OnItemClickListener listener;

    public OnItemClickListenerAgent(AdapterView.OnItemClickListener listener, String module) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.onItemClick(parent, view, position, id);
    }
}
