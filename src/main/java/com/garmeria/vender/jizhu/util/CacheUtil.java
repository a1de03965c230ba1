package com.garmeria.vender.jizhu.util;

import com.garmeria.vender.jizhu.vo.Location;

/**
 * 内存缓存
 */
public class CacheUtil {

    /**
     * Starts at 0,0 so that requests built before the first fix still have a location.
     */
    private static Location mLocation = new Location();

    /**
     * Must not be null, because getLocation promises never to return null.
     */
    public static void setLocation(Location location) {
        mLocation = location;
    }

    /**
     * @return 最近一次定位, 从不为null
     */
    public static Location getLocation() {
        return mLocation;
    }
}
