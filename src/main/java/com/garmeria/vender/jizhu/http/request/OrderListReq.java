/*
 * Order list filter by status, vendor and time range, plus its own paging fields.
 */
package com.garmeria.vender.jizhu.http.request;

public class OrderListReq extends BaseInfoReq {
    public int status;
    public String vendorId;
    public int pageIndex;
    public int pageSize;
    public String startTime;
    public String endTime;
}
