/*
 * Request that captures the cached location and the current user id when it is constructed.
 */
package com.garmeria.vender.jizhu.http.request;

import com.garmeria.vender.jizhu.util.CacheUtil;
import com.garmeria.vender.jizhu.util.UserUtil;

public class ReplenishmentVendorListReq extends BaseReq {
    public double latitude;
    public double longitude;
    public int userId;

    public ReplenishmentVendorListReq() {
        // getLocation() is called once for each coordinate, and both readings take place inside
        // the constructor.
        this.latitude = CacheUtil.getLocation().latitude;
        this.longitude = CacheUtil.getLocation().longitude;
        this.userId = UserUtil.getUid();
    }
}
