/*
 * Check request for one slot of one vendor, with the current user's credentials.
 */
package com.garmeria.vender.jizhu.http.request;

import com.garmeria.vender.jizhu.util.UserUtil;

public class SlotCheckReq extends BaseInfoReq {

    public String vendorId;
    public String slotId;
    /**
     * uid and token are filled in from UserUtil by field initializers, before the constructor
     * runs.
     */
    public int uid = UserUtil.getUid();
    public String token = UserUtil.getToken();

    public SlotCheckReq(String vendorId, String slotId) {
        this.vendorId = vendorId;
        this.slotId = slotId;
    }
}
