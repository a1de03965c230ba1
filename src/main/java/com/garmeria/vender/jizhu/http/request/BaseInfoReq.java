/*
 * Defines two inner payload types that need an enclosing BaseInfoReq instance: Gps turns the
 * cached location into strings, and Appinfo holds the app version name plus a fixed "android" OS
 * type.
 */
package com.garmeria.vender.jizhu.http.request;

import com.garmeria.vender.jizhu.util.AppInfoUtil;
import com.garmeria.vender.jizhu.util.CacheUtil;

public class BaseInfoReq extends BaseReq {
    public class Gps {
        /**
         * Each field reads the location from CacheUtil again when a Gps instance is built.
         */
        public String latitude = String.valueOf(CacheUtil.getLocation().latitude);
        public String longitude = String.valueOf(CacheUtil.getLocation().longitude);
    }

    public class Appinfo {
        public String appVersion = AppInfoUtil.getVersionName();
        public String osType = "android";
    }
}
