/*
 * Request that carries only a search keyword, set once by the constructor.
 */
package com.garmeria.vender.jizhu.http.request;

public class ContractorKeywordSearchReq extends BaseReq {

    public String keyword;

    public ContractorKeywordSearchReq(String keyword) {
        this.keyword = keyword;
    }
}
