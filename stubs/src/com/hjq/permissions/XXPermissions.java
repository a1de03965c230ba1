// Stand-in for XXPermissions (old pre-AndroidX API, com.hjq.permissions.XXPermissions): a small working
// replacement with only the members this app calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks the user for permissions on behalf of an activity:
 * {@code XXPermissions.with(activity).constantRequest().permission(...).request(callback)}.
 * <p>
 * Permissions already held are reported at once. The others are asked through a headless fragment
 * added to the activity (which must be a FragmentActivity): runtime permissions through the system
 * dialog, REQUEST_INSTALL_PACKAGES through the "install unknown apps" settings page.
 */
public final class XXPermissions {

    static final String REQUEST_INSTALL_PACKAGES = "android.permission.REQUEST_INSTALL_PACKAGES";

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();
    private boolean mConstant;

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    /**
     * Keeps asking again after a plain deny, until the user grants or denies for good.
     */
    public XXPermissions constantRequest() {
        mConstant = true;
        return this;
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission call) {
        boolean allGranted = true;
        for (String permission : mPermissions) {
            if (!isGranted(mActivity, permission)) {
                allGranted = false;
            }
        }
        if (allGranted) {
            call.hasPermission(new ArrayList<>(mPermissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.setRequest(new ArrayList<>(mPermissions), mConstant, call);
        ((FragmentActivity) mActivity).getSupportFragmentManager()
                .beginTransaction()
                .add(fragment, null)
                .commitAllowingStateLoss();
    }

    /**
     * Opens this app's page in the system settings, where the user can grant permissions by hand.
     */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static boolean isGranted(Context context, String permission) {
        if (REQUEST_INSTALL_PACKAGES.equals(permission)) {
            return Build.VERSION.SDK_INT < 26 || context.getPackageManager().canRequestPackageInstalls();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
