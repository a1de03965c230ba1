/*
 * Slot list request for one vendor, with the user's uid and token read from UserUtil at
 * construction.
 */
package com.garmeria.vender.jizhu.http.request;

import com.garmeria.vender.jizhu.util.UserUtil;

public class SlotListReq extends BaseInfoReq {
    public String vendorId;
    public int uid = UserUtil.getUid();
    public String token = UserUtil.getToken();

    public SlotListReq(String vendorId) {
        this.vendorId = vendorId;
    }
}
