/*
 * Reads this app's version from the package manager, reports network state through NetworkUtil,
 * and opens the system details page for this app. Both version getters go through getPackageInfo
 * and fall back to "" or 0 when it throws. toAppDetailSetting can register a one-shot Application
 * lifecycle callback that waits for the launching activity to pause and then resume, and then
 * calls the single static listener. That listener must be set before the user comes back from
 * settings.
 */
package com.garmeria.vender.jizhu.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;

import com.garmeria.vender.jizhu.global.BaseApplication;

/**
 * 应用信息: 版本, 网络状态, 跳转应用详情设置页
 */
public class AppInfoUtil {

    /**
     * 从设置页返回后的回调
     */
    public interface RequestPermissionSuccess {
        /**
         * The returned boolean is not read by toAppDetailSetting.
         */
        boolean onRequestPermissionSuccess();
    }

    /**
     * Only one listener is kept; the last caller of setRequestPermissionListener wins.
     */
    private static RequestPermissionSuccess mRequestPermissionListener;

    public static void setRequestPermissionListener(RequestPermissionSuccess listener) {
        mRequestPermissionListener = listener;
    }

    /**
     * Uses the application context, so no activity is needed; flags 0 asks for no extra fields,
     * and any exception goes to the callers, which turn it into a default.
     */
    private static PackageInfo getPackageInfo() throws Exception {
        Context context = BaseApplication.getContext();
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * @return 版本名; 它也作为请求头发送, 所以从不为null且只含ASCII字符
     */
    public static String getVersionName() {
        try {
            String versionName = getPackageInfo().versionName;
            // Keeps only printable ASCII 0x20 to 0x7E, e.g. "1.2.0测试" becomes "1.2.0".
            return versionName == null ? "" : versionName.replaceAll("[^\\x20-\\x7E]", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode() {
        try {
            // A failed lookup gives 0, which callers cannot tell apart from a real code of 0.
            return getPackageInfo().versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * @return 是否有已连接的网络
     */
    public static boolean isNetworkAvalible() {
        return NetworkUtil.isNetworkAvailable();
    }

    /**
     * 跳转到本应用的详情设置页, 让用户手动开启权限
     *
     * @param activity       发起跳转的Activity
     * @param isCheckOnBack  为true时, 用户从设置页返回该Activity后回调 RequestPermissionSuccess
     * @param isFromFragment 调用方是否为Fragment (它所在的Activity同样是参数activity)
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void toAppDetailSetting(final Activity activity, boolean isCheckOnBack, boolean isFromFragment) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with this package name picks which app's details page opens.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        if (isCheckOnBack) {
            final Application application = activity.getApplication();
            // Registered on the Application, so it sees every activity's lifecycle; the checks
            // below filter for the one activity.
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                // The activity pauses when the settings page opens; the resume after that is the
                // user coming back.
                private boolean isLeft;

                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                    if (a != activity || !isLeft) {
                        return;
                    }
                    // Removed before the listener runs, so one call of toAppDetailSetting notifies
                    // at most once.
                    application.unregisterActivityLifecycleCallbacks(this);
                    if (mRequestPermissionListener != null) {
                        mRequestPermissionListener.onRequestPermissionSuccess();
                    }
                }

                @Override
                public void onActivityPaused(Activity a) {
                    if (a == activity) {
                        isLeft = true;
                    }
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    // If the activity dies without resuming, the callback is dropped here and the
                    // listener is never called.
                    if (a == activity) {
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        }
        // Started after the callback is registered, so the pause caused by opening settings is
        // seen.
        activity.startActivity(intent);
    }
}
