/*
 * Detail request naming one vendor by id.
 */
package com.garmeria.vender.jizhu.http.request;

public class VendorDetailReq extends BaseReq {

    public String vendorId;

    public VendorDetailReq(String vendorId) {
        this.vendorId = vendorId;
    }
}
