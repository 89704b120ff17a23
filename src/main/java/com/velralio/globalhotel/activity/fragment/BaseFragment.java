/*
 * Base for plain fragments that hand results back to a host activity, in the style of activity
 * results. The request code arrives in the arguments; setFragmentResult tags outgoing data with it
 * and passes the data, with the fragment's tag, to a host that implements BaseFragmentCallBack.
 * finish reports a cancel and then removes the fragment. On attach the fragment also warns when no
 * network is available and passes its arguments to onGetFragmentBundle. Activity launches gain a
 * timestamp extra and left-push animations, and a 500 ms click and touch debounce is offered.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;

import java.util.Vector;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "BaseActivity";

    private int requestCode;
    /**
     * Receives the fragment's arguments copied into an Intent; onAttach calls it only when the
     * host implements BaseFragmentCallBack.
     */
    public abstract void onGetFragmentBundle(Intent intent);

    @Override
    public void onClick(View v) {
        // Only the common header's back button is handled here; subclasses that register other
        // views with this listener must override onClick to handle them.
        if (v.getId() == R.id.common_head_back) {
            back();
        }
    }

    public void finish() {
        // Reports RESULT_CANCELED first, while the fragment is still attached and getActivity can
        // reach the host, then commits its own removal.
        setFragmentResult(Activity.RESULT_CANCELED, null);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transaction != null) {
            transaction.remove(BaseFragment.this);
            transaction.commit();
        }

    }

    public void back() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {// 取出requestCode，回传结果时使用
            // Defaults to 0 when the key is absent; the value is echoed back in every result this
            // fragment sends.
            requestCode = bundle.getInt(BaseNetFragmentActivity.RequestCodeKey, 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only shows a toast when offline; attaching goes on either way.
        checkNetworkAvaialbe(activity);
        if(activity instanceof BaseFragmentCallBack) {
            Bundle bundle = getArguments();
            
            Intent data = new Intent();
            if (bundle != null) {
                data.putExtras(bundle);
            }
            // Runs during onAttach, before onCreate, so subclasses get the arguments before any
            // view exists.
            onGetFragmentBundle(data);
        }
    }

    public void setFragmentResult(int pResultCode, Intent pData) {
        Activity attachedActivity = getActivity();
        if (attachedActivity instanceof BaseFragmentCallBack) {
            if (pData == null) {
                // A null result still reaches the host, as an empty Intent carrying the request
                // code.
                pData = new Intent();
            }
            pData.putExtra(BaseNetFragmentActivity.RequestCodeKey, requestCode);
            BaseFragmentCallBack base = (BaseFragmentCallBack) attachedActivity;
            // The tag lets a host with several fragments tell which one sent the result.
            base.setFragmentResult(pResultCode, pData, getTag());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected long mLastOnClickTime = 0;

    protected long mLastOnTouchTime = 0;

    /**
     * Returns true if the last accepted click was 500 ms ago or less; a rejected call does not
     * push the window forward.
     */
    public boolean isWindowLocked() {
        boolean isLocked = false;
        long current = SystemClock.elapsedRealtime();
        Log.d("time", "current - mLastOnClickTime: " + (current - mLastOnClickTime) + ",current: " + current
                + ",mLastOnClickTime: " + mLastOnClickTime);
        if (current - mLastOnClickTime > 500) {
            mLastOnClickTime = current;
        } else {
            isLocked = true;
        }
        return isLocked;
    }

    protected boolean isWindowTouchLocked() {
        boolean isLocked = false;
        long current = SystemClock.elapsedRealtime();
        if (current - mLastOnTouchTime > 500) {
            mLastOnTouchTime = current;
        } else {
            isLocked = true;
        }
        return isLocked;
    }

    protected Vector<View> m_refreshBlockViews;

    public void startActivity(Class<? extends Activity> activityC, Bundle bundle) {
        Intent detailIntent = new Intent();
        if (bundle != null) {
            detailIntent.putExtras(bundle);
        }
        detailIntent.setClass(BaseFragment.this.getActivity(), activityC);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            // The animations are set here and again after the launch in startActivity(Intent),
            // which this method calls.
            BaseFragment.this.getActivity().overridePendingTransition(R.anim.gh_push_left_in, R.anim.gh_push_left_out);
        }
        startActivity(detailIntent);
    }

    @Override
    public void startActivity(Intent intent) {
        long mcurrentTimeMillis = System.currentTimeMillis();
        // Every activity launched through this fragment can read its launch time under
        // "mcurrentTimeMillis".
        intent.putExtra("mcurrentTimeMillis", mcurrentTimeMillis);
        super.startActivity(intent);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            // Called after the launch so that the left-push animations apply to the transition
            // just started.
            BaseFragment.this.getActivity().overridePendingTransition(R.anim.gh_push_left_in, R.anim.gh_push_left_out);
        }

    }

    @Override
    public void startActivityForResult(Intent intent, int requestcode) {
        long mcurrentTimeMillis = System.currentTimeMillis();
        intent.putExtra("mcurrentTimeMillis", mcurrentTimeMillis);
        super.startActivityForResult(intent, requestcode);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            BaseFragment.this.getActivity().overridePendingTransition(R.anim.gh_push_left_in, R.anim.gh_push_left_out);
        }
    }

    protected boolean checkNetworkAvaialbe(Context context) {
        boolean networkAvaiable = GlobalHotelRestructUtil.isNetworkAvaiable(context);
        if (!networkAvaiable) {
            GlobalHotelRestructUtil.showToast(context, R.string.payment_network_error, true);
        }
        return networkAvaiable;
    }

    /**
     * Not a framework callback; returning false tells a caller that forwards key events to the
     * fragment that the key was not consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
