/*
 * Request naming one vendor by id, set once by the constructor.
 */
package com.garmeria.vender.jizhu.http.request;

public class InventoryReq extends BaseReq {

    public String vendorId;

    public InventoryReq(String vendorId) {
        this.vendorId = vendorId;
    }
}
