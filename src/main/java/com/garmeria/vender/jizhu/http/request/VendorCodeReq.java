/*
 * Request naming one vendor by id, set once by the constructor.
 */
package com.garmeria.vender.jizhu.http.request;

public class VendorCodeReq extends BaseReq {
    public String vendorId;

    public VendorCodeReq(String vendorId) {
        this.vendorId = vendorId;
    }
}
