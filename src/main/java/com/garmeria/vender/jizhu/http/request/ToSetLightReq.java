/*
 * Request that sets a light value for one cabinet of one vendor, with all three values passed to
 * the constructor.
 */
package com.garmeria.vender.jizhu.http.request;

public class ToSetLightReq extends BaseInfoReq {
    public String vendorId;
    public int cabinetId;
    public int light;

    public ToSetLightReq(String vendorId, int cabinetId, int light) {
        this.vendorId = vendorId;
        this.cabinetId = cabinetId;
        this.light = light;
    }
}
