package com.velralio.globalhotel.utils.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.velralio.utils.permissions.ElongPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限处理帮助类
 */

public class PermissionsHelper {


    /**
     * Providers stay here until clear() or a newer provider with the same code;
     * onRequestPermissionsResult finds them by request code.
     */
    private List<IPermissionsProvider> mProviders = new ArrayList<>();

    Activity activity;

    public PermissionsHelper(Activity activity) {
        this.activity = activity;
    }

    public void clear() {
        mProviders.clear();
    }

    /**
     * 添加数据提供者
     */
    void addProvider(IPermissionsProvider provider) {
        for (IPermissionsProvider provider1 : mProviders) {
            if (provider1.getRequestCode() == provider.getRequestCode()) {
                mProviders.remove(provider1);
                break;
            }
        }
        // An earlier provider with the same request code is replaced by the new one.
        mProviders.add(provider);
    }

    /**
     * 按请求码查找数据提供者
     */
    private IPermissionsProvider getProvider(int requestCode) {
        for (IPermissionsProvider provider : mProviders) {
            if (provider.getRequestCode() == requestCode) return provider;
        }
        return null;
    }

    /**
     * 申请权限，无权限再申请，否则直接回调 grantPermisssons方法
     */
    public void aplyForPermisson(IPermissionsProvider provider) {
        // When every permission is already held, the callback runs at once and the provider is not
        // stored.
        if (ElongPermissions.hasPermissions(activity, provider.getPermissons())) {
            provider.grantPermisssons();
        } else {
            addProvider(provider);
            ElongPermissions.requestPermissions(activity, provider.getRationale(), provider.getRequestCode(), provider.getPermissons());
        }

    }


    /**
     * Results for request codes with no stored provider are ignored. The provider stays stored
     * after handling.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        IPermissionsProvider provider = getProvider(requestCode);
        if (null != provider) {
            List<String> deniedPermisson = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                // A name is taken only where permissions has an entry at the same index. An empty
                // grantResults (a cancelled request) leaves the list empty and leads to no callback.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED && permissions != null && permissions.length > i) {
                    deniedPermisson.add(permissions[i]);
                }
            }
            if (deniedPermisson.size() > 0) {
                provider.deniedPermisson(deniedPermisson);
            } else if (grantResults.length > 0) {
                provider.grantPermisssons();
            }
        }
    }


    /**
     * 权限数据提供者
     */
    public interface IPermissionsProvider {
        /**
         * 获取权限说明
         */
        public String getRationale();

        /**
         * 您需要申请的权限
         */
        public String[] getPermissons();

        /**
         * 您获得授权之后，回调
         */
        public void grantPermisssons();

        /**
         * 请求码
         */
        public int getRequestCode();

        public void deniedPermisson(List<String> permissions);
    }

    /**
     * 简单的支持类，
     * 所有需要做的只需要填写 getDeniedPermissonInfo 方法
     */
    public static abstract class SimplePermissionsProvider implements IPermissionsProvider {

        Context mContext;

        public SimplePermissionsProvider(Context context) {
            mContext = context;
        }

        /**
         * Does nothing by default; subclasses override it to react to denied permissions.
         */
        @Override
        public void deniedPermisson(List<String> permissions) {
        }

        /**
         * 您没有获得权限，应该给用户怎样的信息说明。
         *
         * @param permissions 您没有得到的权限
         * @return 对用户的消息
         */
        public abstract String getDeniedPermissonInfo(List<String> permissions);
    }

}
