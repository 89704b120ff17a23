/*
 * Implemented by host activities to receive a fragment's result code, data and tag.
 */
package com.velralio.globalhotel.activity.fragment;

import android.content.Intent;

public interface BaseFragmentCallBack {
    void setFragmentResult(int resultCode, Intent data, String tag);
}
