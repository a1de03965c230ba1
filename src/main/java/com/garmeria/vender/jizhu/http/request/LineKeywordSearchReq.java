/*
 * Request carrying a single line search keyword from the constructor.
 */
package com.garmeria.vender.jizhu.http.request;

public class LineKeywordSearchReq extends BaseReq {
    public String keyword;

    public LineKeywordSearchReq(String keyword) {
        this.keyword = keyword;
    }
}
