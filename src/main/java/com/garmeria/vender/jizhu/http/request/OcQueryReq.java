/*
 * Filter for one goods id over a date range, a vendor list, a sort choice and paging.
 */
package com.garmeria.vender.jizhu.http.request;

import java.util.List;

public class OcQueryReq extends BaseReq {

    public int goodsId;
    /**
     * With no constructor, unset ints stay 0 and vendorIds stays null until the caller assigns
     * them.
     */
    public int startDate;
    public int endDate;
    public List<String> vendorIds;
    public int sortWay;
    public int pageIndex;
    public int pageSize;

}
