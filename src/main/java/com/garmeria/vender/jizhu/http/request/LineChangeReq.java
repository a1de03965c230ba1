/*
 * Request naming one vendor by id, set once by the constructor.
 */
package com.garmeria.vender.jizhu.http.request;

public class LineChangeReq extends BaseReq {

    public String vendorId;

    public LineChangeReq(String vendorId) {
        this.vendorId = vendorId;
    }
}
