/*
 * Sales total query by type, goods id, date range and vendor ids.
 */
package com.garmeria.vender.jizhu.http.request;

import java.util.List;

public class QuerySalesTotalReq extends BaseInfoReq {

    public String queryType;
    public int goodsId;
    public int startDate;
    public int endDate;
    public List<String> vendorIds;
}
