/*
 * Version request with a fixed type string and the app's version code, read at construction.
 */
package com.garmeria.vender.jizhu.http.request;

import com.garmeria.vender.jizhu.util.AppInfoUtil;

public class VersionReq extends BaseInfoReq {
    public String type = "jizhu";
    public int version = AppInfoUtil.getVersionCode();
}
