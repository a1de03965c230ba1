/*
 * Request for slot data on the given vendor ids, along with the current user id.
 */
package com.garmeria.vender.jizhu.http.request;

import com.garmeria.vender.jizhu.util.UserUtil;

import java.util.List;

public class VendorSlotReq extends BaseReq {

    public int userId = UserUtil.getUid();
    public List<String> vendorIds;

    public VendorSlotReq(List<String> vendorIds) {
        this.vendorIds = vendorIds;
    }
}
