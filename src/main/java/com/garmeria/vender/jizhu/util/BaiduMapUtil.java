package com.garmeria.vender.jizhu.util;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.garmeria.vender.jizhu.global.BaseApplication;

/**
 * 百度定位: 每次调用定位一次, 在主线程回调
 */
public class BaiduMapUtil {

    private static BaiduMapUtil mInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private BaiduMapUtil() {
    }

    public static synchronized BaiduMapUtil getInstance() {
        if (mInstance == null) {
            mInstance = new BaiduMapUtil();
        }
        return mInstance;
    }

    /**
     * 发起一次定位, 结果(包括定位失败的结果)交给listener
     */
    public void startLocation(final BDLocationListener listener) {
        // Each call has its own client, so calls that overlap do not take each other's fix.
        final LocationClient client = new LocationClient(BaseApplication.getContext());
        LocationClientOption option = new LocationClientOption();
        // The callers read the city from getAddress().
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        // The fix is reported in Baidu's bd09ll coordinates, not WGS84.
        option.setCoorType("bd09ll");
        // 0 means a single fix rather than periodic updates.
        option.setScanSpan(0);
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation bdLocation) {
                final BDLocationListener self = this;
                // Posted even from the main thread, so the client is never stopped from inside its
                // own dispatch.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The client is unregistered and stopped on the first result, so it is not
                        // left running after the single fix.
                        client.unRegisterLocationListener(self);
                        client.stop();
                        listener.onReceiveLocation(bdLocation);
                    }
                });
            }
        });
        client.start();
    }
}
