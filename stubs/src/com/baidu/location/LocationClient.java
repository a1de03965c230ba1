// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient): a plain stand-in with only
// the members this app calls. It stands in for the device's location service.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each start() reports one fix, posted on the main looper as a device would, to every listener
 * registered when it arrives, unless stop() came first. The position is read from the system
 * property {@code jizhu.location}, "latitude,longitude,city" (for example
 * "31.2304,121.4737,上海市"), and defaults to that point when the property is unset.
 */
public class LocationClient {

    private static final String DEFAULT_LOCATION = "31.2304,121.4737,上海市";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            String[] parts = System.getProperty("jizhu.location", DEFAULT_LOCATION).split(",", 3);
            BDLocation location = new BDLocation(Double.parseDouble(parts[0].trim()),
                    Double.parseDouble(parts[1].trim()),
                    new Address(mOption.isNeedAddress ? parts[2].trim() : null));
            // A copy, so a listener may unregister itself while it is called.
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        mStarted = true;
        mHandler.post(mReport);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    public boolean isStarted() {
        return mStarted;
    }
}
