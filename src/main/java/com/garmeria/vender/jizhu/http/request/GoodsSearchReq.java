/*
 * Request carrying a single goods search keyword from the constructor.
 */
package com.garmeria.vender.jizhu.http.request;

public class GoodsSearchReq extends BaseReq {

    public String keyword;

    public GoodsSearchReq(String keyword) {
        this.keyword = keyword;
    }
}
