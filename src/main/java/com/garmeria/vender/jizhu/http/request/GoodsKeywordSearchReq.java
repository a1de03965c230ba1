package com.garmeria.vender.jizhu.http.request;

public class GoodsKeywordSearchReq extends BaseReq {

    public String keyword;
    public int pageIndex = 1;
    public int pageSize = 50;
    public int categoryId;
    public int status;

    public GoodsKeywordSearchReq(String keyword, int categoryId, int status) {
        // Only keyword is stored; categoryId and status stay 0 whatever is passed.
        this.keyword = keyword;
    }
}
