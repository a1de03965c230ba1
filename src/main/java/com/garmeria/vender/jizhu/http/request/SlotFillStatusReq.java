/*
 * Request that names one fill operation by its id.
 */
package com.garmeria.vender.jizhu.http.request;

public class SlotFillStatusReq extends BaseReq {
    public String fillId;

    public SlotFillStatusReq(String fillId) {
        this.fillId = fillId;
    }
}
