/*
 * Paged request for one vendor's records, built on PageBaseReq.
 */
package com.garmeria.vender.jizhu.http.request;

public class ReplenishmentRecordReq extends PageBaseReq {
    public String vendorId;
}
