/*
 * Base for paged requests, adding page index and size to BaseInfoReq.
 */
package com.garmeria.vender.jizhu.http.request;

public class PageBaseReq extends BaseInfoReq {

    public int pageIndex;
    public int pageSize;
}
