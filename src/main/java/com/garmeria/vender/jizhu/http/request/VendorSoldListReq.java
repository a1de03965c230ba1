/*
 * Request for sold data on the given vendor ids, along with the current user id.
 */
package com.garmeria.vender.jizhu.http.request;

import com.garmeria.vender.jizhu.util.UserUtil;

import java.util.List;

public class VendorSoldListReq extends BaseReq {

    public List<String> vendorIds;
    public int userId = UserUtil.getUid();

    public VendorSoldListReq(List<String> vendorIds) {
        this.vendorIds = vendorIds;
    }
}
