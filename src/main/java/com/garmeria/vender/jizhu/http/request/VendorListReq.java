/*
 * Builds a vendor list request from the cached location and the current user id.
 */
package com.garmeria.vender.jizhu.http.request;

import com.garmeria.vender.jizhu.util.CacheUtil;
import com.garmeria.vender.jizhu.util.UserUtil;

public class VendorListReq extends BaseReq {
    public double latitude;
    public double longitude;
    public int userId;

    public VendorListReq() {
        // The location is fetched twice, once for each coordinate, both while the constructor
        // runs.
        this.latitude = CacheUtil.getLocation().latitude;
        this.longitude = CacheUtil.getLocation().longitude;
        this.userId = UserUtil.getUid();
    }
}
