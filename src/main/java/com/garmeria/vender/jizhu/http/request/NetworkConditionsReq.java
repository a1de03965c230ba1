/*
 * Paged request for one vendor, adding vendorId to PageBaseReq's paging fields.
 */
package com.garmeria.vender.jizhu.http.request;

public class NetworkConditionsReq extends PageBaseReq {
    public String vendorId;
}
