/*
 * Answers connectivity questions through the system ConnectivityManager and turns
 * connectivity-change broadcasts into listener callbacks. Most queries read the active network;
 * isNetworkAvailable checks every network instead. getNetworkType combines the active type with
 * the telephony network type to bucket a connection as WIFI, 3G or 2G. A receiver from
 * registerNetworkChangeReceiver records its registration time in a static map so it can skip a
 * broadcast that arrives within a second. Callers pass the returned receiver and a context back to
 * unregisterNetworkChangeReceiver to unregister it.
 */
package com.garmeria.vender.jizhu.util;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garmeria.vender.jizhu.global.BaseApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkUtil {
    public static final String INVALID_ACCESS_POINT = "None";

    /**
     * Resolved once when the class loads, so BaseApplication must already hold a context before
     * this class is first used.
     */
    private static ConnectivityManager mConnectivityManager = (ConnectivityManager) BaseApplication.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);

    public static final String Network_WIFI = "WIFI";
    public static final String Network_3G = "3G";
    public static final String Network_2G = "2G";

    /**
     * 得到当前接入点
     *
     * @return ACCESS_POINT为None，表明当前无网络
     */
    public static String getAccessPoint() {
        // A name is returned only when the active network is CONNECTED; any other state gives
        // "None".
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
            String accessPointName = info.getTypeName();
            // For non-WIFI types the extra info is preferred when it is non-empty; otherwise the
            // type name is returned.
            if (accessPointName != null && !accessPointName.equalsIgnoreCase("WIFI")) {
                String extraInfo = info.getExtraInfo();
                if (extraInfo != null && !extraInfo.equals("")) {
                    return extraInfo;
                }
            }
            return accessPointName;
        }
        return INVALID_ACCESS_POINT;
    }

    /**
     * 当前是否有wap/net类型的网络接入
     *
     * @return 如果是wap/net类型的网络接入，则返回true，否则返回false
     */
    public static boolean isMobileNetworkActive() {
        boolean mobileActive = false;
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        // Uses isAvailable rather than the CONNECTED state that getAccessPoint checks.
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            mobileActive = info.isAvailable();
        }
        return mobileActive;
    }

    /**
     * 是否为WIFI网络
     *
     * @return
     */
    public static boolean isWifiActive() {
        boolean wifiActive = false;
        try {
            // Looks up its own manager instead of the cached one, and any exception during the
            // lookup or the checks yields false.
            ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = null;
            if (cm != null) {
                activeNetInfo = cm.getActiveNetworkInfo();
            }
            if (activeNetInfo == null) {
                return wifiActive;
            }

            if (!activeNetInfo.isAvailable()) {
                return wifiActive;
            }
            return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return wifiActive;
        }
    }

    @SuppressLint("MissingPermission")
    public static boolean isGpsEnabled() {
        LocationManager locationManager =
                ((LocationManager) BaseApplication.getContext().getSystemService(Context.LOCATION_SERVICE));
        // 获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        // True whenever getProviders(true) lists at least one enabled provider of any kind, not
        // only GPS.
        if (providers == null || providers.size() <= 0) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 是否为3G接入点
     *
     * @return
     */
    public static boolean is3G() {
        // LTE and the other subtypes that getMobileNetworkType buckets as "3G" make this true;
        // WIFI, "2G" and "None" give false.
        String accessPoint = getNetworkType();
        if (Network_3G.equals(accessPoint)) return true;
        return false;
    }

    public static boolean isNetworkAvailable() {
        // Any single CONNECTED entry among all networks returns true, even when the active network
        // is of another type.
        NetworkInfo info[] = mConnectivityManager.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }


    @SuppressLint("MissingPermission")
    public static String getNetworkType() {
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
            // The subtype comes from TelephonyManager rather than from the NetworkInfo, and it is
            // ignored when the active type is WIFI.
            return getMobileNetworkType(info.getType(),
                    ((TelephonyManager) BaseApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE))
                            .getNetworkType());
        } else {
            return INVALID_ACCESS_POINT;
        }
    }

    private static String getMobileNetworkType(int type, int subtype) {
        if (type == ConnectivityManager.TYPE_WIFI) {
            return NetworkUtil.Network_WIFI;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            // Coarse buckets as written: UNKNOWN, GPRS, EDGE, 1xRTT, IDEN and any unlisted subtype
            // map to 2G. The UMTS, CDMA, EVDO, HSPA-family, LTE and EHRPD subtypes map to 3G.
            switch (subtype) {
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return NetworkUtil.Network_2G;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return NetworkUtil.Network_2G;//"GPRS";
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return NetworkUtil.Network_2G;//"EDGE";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return NetworkUtil.Network_3G;//"UMTS";
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return NetworkUtil.Network_3G;//"CDMA";
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return NetworkUtil.Network_3G;//"EVDO_0";
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return NetworkUtil.Network_3G;//"EVDO_A";
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return NetworkUtil.Network_2G;//"1xRTT";
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return NetworkUtil.Network_3G;//"HSDPA";
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return NetworkUtil.Network_3G;//"HSUPA";
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return NetworkUtil.Network_3G;//"HSPA";
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NetworkUtil.Network_2G;//"IDEN";
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return NetworkUtil.Network_3G;//"EVDO_B";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetworkUtil.Network_3G;//"LTE";
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return NetworkUtil.Network_3G;//"EHRPD";
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return NetworkUtil.Network_3G;//"HSPAP";
                default:
                    return NetworkUtil.Network_2G;//"UNKNOWN";
            }
        }
        // Active types other than WIFI and mobile also fall through to "2G".
        return NetworkUtil.Network_2G;//"UNKNOWN";
    }

    /**
     * Registration time per receiver, used to drop the first broadcast after registering. Entries
     * leave the map in onReceive or on unregistering.
     */
    private static Map<BroadcastReceiver, Long> registerTimeMap = new HashMap<>();

    public static BroadcastReceiver registerNetworkChangeReceiver(Context ctx, final OnNetworkChangeListener listener) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_CHANGE_ACTION);
        // The receiver is registered on the given context, and that same context must later be
        // passed to unregisterNetworkChangeReceiver.
        filter.setPriority(1000);
        NetworkChangeReceiver receiver = new NetworkChangeReceiver(listener);
        ctx.registerReceiver(receiver, filter);
        // The time is taken after registerReceiver returns, and the one-second skip window in
        // onReceive is measured from it.
        final long currentTime = System.currentTimeMillis();
        registerTimeMap.put(receiver, currentTime);
        return receiver;
    }

    public static void unregisterNetworkChangeReceiver(Context ctx, BroadcastReceiver receiver) {
        if (receiver != null) {
            ctx.unregisterReceiver(receiver);
            // Removing here also clears entries that onReceive left in place because their
            // broadcast came after the window.
            registerTimeMap.remove(receiver);
        }
    }

    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private static class NetworkChangeReceiver extends BroadcastReceiver {

        private final OnNetworkChangeListener mListener;

        public NetworkChangeReceiver(OnNetworkChangeListener listener) {
            this.mListener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, CONNECTIVITY_CHANGE_ACTION)) {
                // Only a broadcast inside the first 1000 ms removes the entry, so at most one
                // broadcast is skipped. A later broadcast finds the entry outside the window and
                // is delivered, and a receiver missing from the map is never skipped.
                Long registerTime = registerTimeMap.get(this);
                // 注册后1秒内收到的第一次广播忽略，不回调
                if (registerTime != null && System.currentTimeMillis() - registerTime < 1000) {
                    registerTimeMap.remove(this);
                    return;
                }
                if (mListener != null) {
                    // Order matters: no connected network wins, then an available active mobile
                    // network, then an active WIFI network. Any other state, such as an active
                    // network of another type, produces no callback.
                    if (!isNetworkAvailable()) {
                        mListener.onChange(OnNetworkChangeListener.TYPE_NO_NETWORK);
                    } else if (isMobileNetworkActive()) {
                        mListener.onChange(OnNetworkChangeListener.TYPE_MOBILE);
                    } else if (isWifiActive()) {
                        mListener.onChange(OnNetworkChangeListener.TYPE_WIFI);
                    }
                }
            }
        }
    }

    public interface OnNetworkChangeListener {
        /**
         * onChange receives these codes 0, 1 and 2; they are separate from the outer class's TYPE_
         * fields, which run from 1 to 3.
         */
        public static final int TYPE_MOBILE = 0x00000000;
        public static final int TYPE_WIFI = 0x00000001;
        public static final int TYPE_NO_NETWORK = 0x00000002;

        void onChange(int type);
    }

    public static int TYPE_UNKNOWN = 0x01;
    public static int TYPE_MOBILE = 0x02;
    public static int TYPE_WIFI = 0x03;
    public static int STATUS_CONNECTED = 0x01;
    public static int STATUS_DISCONNECTED = 0x02;
}
