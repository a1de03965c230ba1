/*
 * Request naming one vendor whose goods are asked for.
 */
package com.garmeria.vender.jizhu.http.request;

public class MachineGoodsReq extends BaseReq {
    public String vendorId;

    public MachineGoodsReq(String vendorId) {
        this.vendorId = vendorId;
    }
}
