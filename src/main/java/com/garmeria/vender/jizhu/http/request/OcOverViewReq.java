/*
 * Request carrying one integer view selector, fixed by the constructor.
 */
package com.garmeria.vender.jizhu.http.request;

public class OcOverViewReq extends BaseReq {
    public int viewType;

    public OcOverViewReq(int viewType) {
        this.viewType = viewType;
    }
}
