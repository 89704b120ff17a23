package com.velralio.globalhotel.utils.activity.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 本类用于记录启动其他activity后的回调处理，会将回调自动分发到IActivityResultProvider
 * 处理。处理方法定义在IActivityResultProvider中
 *
 */
public class ActivityResultHelper {
    Activity activity;
    private List<IActivityResultProvider> mProviders = new ArrayList<>();

    public ActivityResultHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 清理掉由本helper所有记录，用于activity结束时，没有执行回调，或
     * 不希望收到回调时，手动调用此方法清理
     */
    public void clear() {
        mProviders.clear();
    }

    /**
     * Every provider is appended; one already listed with the same request code is removed first
     * so the newest provider receives the result.
     */
    void addProvider(IActivityResultProvider provider) {
        for (IActivityResultProvider mProvider : mProviders) {
            if (mProvider.getRequestCode() == provider.getRequestCode()) {
                mProviders.remove(mProvider);
                break;
            }
        }
        mProviders.add(provider);
    }

    /**
     * Returns the provider registered for the code, or null when none matches.
     */
    private IActivityResultProvider getProvider(int requestCode) {
        for (IActivityResultProvider provider : mProviders) {
            if (provider.getRequestCode() == requestCode) {
                return provider;
            }
        }
        return null;
    }

    /**
     * 本方法启动一个新的Activity， 其内部会记录requestCode，在收到结果回调时，
     * 通用性的执行该IActivityResultProvider中定义的onActivityResult方法
     */
    public void startActivityForResult(IActivityResultProvider provider) {
        // The provider is registered before launching so that the result for its request code can
        // find it.
        addProvider(provider);
        activity.startActivityForResult(provider.getIntent(), provider.getRequestCode());
    }

    /**
     * Results with unregistered codes are ignored. Providers stay listed after handling until
     * clear() or a newer provider with the same code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IActivityResultProvider provider = getProvider(requestCode);
        if (provider != null) {
            provider.onActivityResult(resultCode, data);
        }
    }

    /**
     * 回调本体：用于处理从新的Activity中传过来的回调及数据
     */
    public interface IActivityResultProvider {
        Intent getIntent();

        /**
         * 启动新Activity时需要传递的requestCode
         */
        int getRequestCode();

        void onActivityResult(int resultCode, Intent data);
    }

    /**
     * 方便使用的Provider类： 内部只提供了处理RESULT_OK状态下的回调结果的方法
     */
    public abstract static class SimpleActivityResultProvider implements IActivityResultProvider {
        Context mContext;

        public SimpleActivityResultProvider(Context context) {
            mContext = context;
        }

        @Override
        public void onActivityResult(int resultCode, Intent data) {
            // Only RESULT_OK reaches onActivityResultOK; cancelled and other result codes are
            // dropped.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    onActivityResultOK(data);
                default:
                    break;
            }

        }

        /**
         * 处理requestCode对应的Activity启动以后，回调过来的resultCode为RESULT_OK状态下的请求，
         * 如有复杂情况处理，可直接重写IActivityResultProvider接口
         */
        public abstract void onActivityResultOK(Intent data);

    }

}
