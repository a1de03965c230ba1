/*
 * Paged goods keyword search filtered by category and status.
 */
package com.garmeria.vender.jizhu.http.request;

public class GoodsKeywordSearchReq extends BaseReq {

    public String keyword;
    /**
     * The constructor leaves paging alone, so the first 50 results are asked for unless the caller
     * reassigns these fields.
     */
    public int pageIndex = 1;
    public int pageSize = 50;
    public int categoryId;
    public int status;

    public GoodsKeywordSearchReq(String keyword, int categoryId, int status) {
        this.keyword = keyword;
        this.categoryId = categoryId;
        this.status = status;
    }
}
