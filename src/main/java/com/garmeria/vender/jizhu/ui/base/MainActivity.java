/*
 * Hosts five bottom tabs built from parallel icon and label arrays, and does startup work. That
 * work covers choosing the first tab, asking for location, phone-state and storage permissions,
 * dropping two search-history tables once, and checking for updates on a new thread. Location is
 * fetched through the Baidu SDK once location permission is found granted. That can happen at
 * startup, when the permission result arrives, or when AppInfoUtil calls
 * onRequestPermissionSuccess through the listener registered in onCreate. Each fix is cached in
 * CacheUtil. Two back presses within two seconds finish all activities, and onDestroy pauses the
 * update download.
 */
package com.garmeria.vender.jizhu.ui.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.SDKInitializer;
import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.global.BaseApplication;
import com.garmeria.vender.jizhu.ui.me.TabMeFragment;
import com.garmeria.vender.jizhu.ui.operation.TabOperationFragment;
import com.garmeria.vender.jizhu.ui.replenishment.TabReplenishmentFragment;
import com.garmeria.vender.jizhu.ui.replenishment.goods.EditGoodsSearchSqlliteItem;
import com.garmeria.vender.jizhu.ui.sales.SearchHistorySqlliteShowItem;
import com.garmeria.vender.jizhu.ui.sales.TabSalesFragment;
import com.garmeria.vender.jizhu.ui.stockout.TabStockoutFragment;
import com.garmeria.vender.jizhu.util.ActivityUtil;
import com.garmeria.vender.jizhu.util.AppInfoUtil;
import com.garmeria.vender.jizhu.util.BaiduMapUtil;
import com.garmeria.vender.jizhu.util.CacheUtil;
import com.garmeria.vender.jizhu.util.DateUtil;
import com.garmeria.vender.jizhu.util.PreferencesUtil;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.util.UserUtil;
import com.garmeria.vender.jizhu.version.CheckAppUpdate;
import com.garmeria.vender.jizhu.vo.Location;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements AppInfoUtil.RequestPermissionSuccess {

    /**
     * Icon and label arrays are indexed by tab position 0 to 4. getIndicatorView reads both at the
     * same index, so they must keep the same length and order as the addTab calls.
     */
    private static final int[] TAB_BUTTON_ICON_RES = new int[]{
            R.drawable.selector_tab_sales,
            R.drawable.selector_tab_operation,
            R.drawable.selector_tab_stockout,
            R.drawable.selector_tab_replenishment,
            R.drawable.selector_tab_me
    };
    private static final int[] TAB_BUTTON_NAME_RES = new int[]{
            R.string.tab_sales,
            R.string.tab_operation,
            R.string.tab_stockout,
            R.string.tab_replenishment,
            R.string.tab_me
    };


    private long exitTime;

    /**
     * True when the launching intent sets pushJumpOp to true or omits it. It makes onCreate select
     * tab 1 instead of tab 0.
     */
    public Boolean isPushJumpOp = false;

    /**
     * Taken from the jumpOpType extra, 0 when absent.
     */
    public int mJumpOpType;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the batch sent by
     * getLocationPermission.
     */
    private static final int MY_PERMISSIONS_REQUEST = 101;

    private FragmentTabHost tabHost;

    private int activityRefreshId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        showHeadBar(View.GONE);
        isPushJumpOp = getIntent().getBooleanExtra("pushJumpOp", true);
        mJumpOpType = getIntent().getIntExtra("jumpOpType", 0);
        Log.e("pushJumpOp", isPushJumpOp + "");
        tabHost = findViewById(android.R.id.tabhost);
        // setup must run before any addTab, so the host knows the fragment manager and the
        // container to fill.
        tabHost.setup(this, getSupportFragmentManager(), R.id.tabcontent);

        // Each tab has a tag S0 to S4 and creates its fragment from the class, with no arguments.
        tabHost.addTab(tabHost.newTabSpec("S0").setIndicator(getIndicatorView(0)), TabSalesFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("S1").setIndicator(getIndicatorView(1)), TabOperationFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("S2").setIndicator(getIndicatorView(2)), TabStockoutFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("S3").setIndicator(getIndicatorView(3)), TabReplenishmentFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("S4").setIndicator(getIndicatorView(4)), TabMeFragment.class, null);
        ((TabWidget) findViewById(android.R.id.tabs)).setShowDividers(0);

        if (isPushJumpOp) {
            tabHost.setCurrentTab(1);
        } else {
            tabHost.setCurrentTab(0);
        }
        // This can start location right away when the permissions are already granted.
        getLocationPermission();

        //删除商品输入历史记录
        if (!PreferencesUtil.getBoolean("PREF_DELETE_GOODS_HISTORY", false)) {
            //删除表
            new EditGoodsSearchSqlliteItem(this).dropTable();
            // Both tables are dropped before the flag is written, and later starts skip the block
            // until that preference is cleared.
            new SearchHistorySqlliteShowItem(this).dropTable();
            //记录已删除
            PreferencesUtil.putBoolean("PREF_DELETE_GOODS_HISTORY", true);
        }

        // The update check runs off the main thread; onDestroy pauses its download by
        // CheckAppUpdate.downloadId.
        new Thread(new CheckAppUpdate(this, false)).start();
        AppInfoUtil.setRequestPermissionListener(this);
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    private View getIndicatorView(int index) {
        // Builds one tab indicator from the shared layout, using the icon and label at the given
        // index; an index outside 0 to 4 would throw.
        View view = View.inflate(this, R.layout.part_tab_indicator_view, null);
        ImageView image = view.findViewById(R.id.image);
        TextView name = view.findViewById(R.id.tvName);
        image.setImageResource(TAB_BUTTON_ICON_RES[index]);
        name.setText(TAB_BUTTON_NAME_RES[index]);
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST: {
                // The all-granted flag starts true only when results exist, so an empty array does
                // not count as granted. Despite its name, nonePermissionsGranted becomes true when
                // any single entry is denied. For example, [granted, denied] gives no location and
                // shows the hint. A batch where only storage is denied also skips getLocation.
                boolean allPermissionsGranted = grantResults.length > 0;
                boolean nonePermissionsGranted = false;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allPermissionsGranted = false;
                        nonePermissionsGranted = true;

                    }
                }
                if (allPermissionsGranted) {
                    getLocation();
                }
                if (nonePermissionsGranted) {
                    ToastUtil.showToastShort(R.string.permission_rejected_and_this_may_cause_get_the_location_failed);
                }
                break;
            }
        }
    }

    /**
     * Makes the Baidu SDK initialise at most once per activity instance, however many times
     * getLocation runs.
     */
    private boolean inited;

    private void getLocation() {
        if (!inited) {
            SDKInitializer.initialize(BaseApplication.getContext());
            inited = true;
        }
        // Each location callback replaces the cached location with latitude, longitude and city.
        BaiduMapUtil.getInstance().startLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                Location location = new Location();
                location.latitude = bdLocation.getLatitude();
                location.longitude = bdLocation.getLongitude();
                location.city = bdLocation.getAddress().city;
                CacheUtil.setLocation(location);
                // The location time is recorded only when both location permissions are granted at
                // the moment the fix arrives.
                if (getLocationPermissionResult()) {
                    UserUtil.setAddrLocationTime(DateUtil.getTodayStrTwo());
                }
            }
        });
    }

    /**
     * Set when both location permissions were already granted and getLocation was called. It stops
     * a second call at the end of getLocationPermission, and its negation is passed to the
     * settings screen.
     */
    boolean hasGetLocation = false;

    private void getLocationPermission() {
        // Before Android 6 permissions are granted at install, so location starts at once. The
        // else branch covers every other version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getLocation();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> needPermissions = new ArrayList<>();
            StringBuffer permissionsHint = new StringBuffer();
            int location1 =
                    ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
            int location2 =
                    ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
            int readPhoneState =
                    ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
            int read = ContextCompat.checkSelfPermission(mContext, Manifest.permission
                    .READ_EXTERNAL_STORAGE);
            int write = ContextCompat.checkSelfPermission(mContext, Manifest.permission
                    .WRITE_EXTERNAL_STORAGE);
            // A permission whose rationale should be shown was denied before, so it is only named
            // in the dialog text. A permission without a rationale is added to the request batch.
            if (location1 != PackageManager.PERMISSION_GRANTED || location2 != PackageManager
                    .PERMISSION_GRANTED) {
                boolean reminderCheckPermission1 = shouldShowRequestPermissionRationale(Manifest
                        .permission.ACCESS_FINE_LOCATION);
                boolean reminderCheckPermission2 = shouldShowRequestPermissionRationale(Manifest
                        .permission.ACCESS_COARSE_LOCATION);
                if (reminderCheckPermission1 || reminderCheckPermission2) {
                    permissionsHint.append("定位");
                }
                if (!reminderCheckPermission1) {
                    needPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (!reminderCheckPermission2) {
                    needPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
            } else {
                // Both location permissions are granted, so location starts now and is not started
                // again below.
                hasGetLocation = true;
                getLocation();
            }
            if (readPhoneState != PackageManager.PERMISSION_GRANTED) {
                boolean reminderReadPhoneState = shouldShowRequestPermissionRationale(Manifest
                        .permission.READ_PHONE_STATE);
                if (reminderReadPhoneState) {
                    // A separator goes in front of every label except the first, so with all three
                    // groups the text joins three labels with two separators.
                    if (StringUtil.isEmpty(permissionsHint.toString())) {
                        permissionsHint.append("获取手机状态");
                    } else {
                        permissionsHint.append("、获取手机状态");
                    }
                } else {
                    needPermissions.add(Manifest.permission.READ_PHONE_STATE);
                }
            }
            if (read != PackageManager.PERMISSION_GRANTED || write != PackageManager
                    .PERMISSION_GRANTED) {
                boolean reminderCheckPermission1 = shouldShowRequestPermissionRationale(Manifest
                        .permission.READ_EXTERNAL_STORAGE);
                boolean reminderCheckPermission2 = shouldShowRequestPermissionRationale(Manifest
                        .permission.WRITE_EXTERNAL_STORAGE);
                if (reminderCheckPermission1 || reminderCheckPermission2) {
                    if (StringUtil.isEmpty(permissionsHint.toString())) {
                        permissionsHint.append("读写存储卡");
                    } else {
                        permissionsHint.append("、读写存储卡");
                    }
                }
                if (!reminderCheckPermission1) {
                    needPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (!reminderCheckPermission2) {
                    needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }

            // The dialog appears only when at least one group was labelled. Its positive button
            // opens the app's settings through AppInfoUtil.
            if (!StringUtil.isEmpty(permissionsHint.toString())) {
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(mContext);
                normalDialog.setTitle(R.string.attention);
                normalDialog.setMessage(permissionsHint.toString() + "被关闭,请允许相关权限,否则会影响相关功能的使用");
                normalDialog.setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppInfoUtil.toAppDetailSetting(MainActivity.this, !hasGetLocation, false);
                                dialog.dismiss();
                            }
                        });
                normalDialog.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                // 显示
                normalDialog.create().show();
            }
            // Everything collected is requested in one batch, and the result returns with
            // MY_PERMISSIONS_REQUEST. With nothing to request and location not yet started,
            // getLocation still runs. That happens, for example, when every missing location
            // permission went to the dialog instead.
            if (needPermissions.size() > 0) {
                requestPermissions(needPermissions.toArray(new String[needPermissions.size()]),
                        MY_PERMISSIONS_REQUEST);
            } else {
                if (!hasGetLocation) {
                    getLocation();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to super, so only exitApp decides whether anything closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void exitApp() {
        // A press 1500 ms after the hint finishes all activities. A press 2500 ms after shows the
        // hint again and records a new time.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtil.showToastShort(R.string.one_more_time_to_exit);
            exitTime = System.currentTimeMillis();
        } else
            ActivityUtil.getInstance().finishAll();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 检查定位权限是否已授予(true:已获取权限；false:未获取权限)
     */
    public Boolean getLocationPermissionResult() {
        // Returns true only when fine and coarse location are both granted. The location callback
        // and onRequestPermissionSuccess use it to gate their work.
        int permission1 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        int permission2 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean isAllGranted;
        if (permission1 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED) {
            isAllGranted = true;
        } else {
            isAllGranted = false;
        }
        return isAllGranted;
    }

    @Override
    public boolean onRequestPermissionSuccess() {
        if (getLocationPermissionResult()) {
            getLocation();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses the update download by its stored id when this activity is destroyed.
        FileDownloader.getImpl().pause(CheckAppUpdate.downloadId);
    }

}
