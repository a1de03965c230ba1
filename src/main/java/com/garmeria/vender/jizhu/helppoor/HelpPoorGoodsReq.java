/*
 * Paged goods query for one vendor, adding vendorId to the inherited paging fields.
 */
package com.garmeria.vender.jizhu.helppoor;

import com.garmeria.vender.jizhu.http.request.PageBaseReq;

/**
 * 扶贫商品查询
 */
public class HelpPoorGoodsReq extends PageBaseReq {
    public String vendorId;
}
