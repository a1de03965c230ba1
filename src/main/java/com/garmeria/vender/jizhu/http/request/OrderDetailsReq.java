/*
 * Request naming one order by id, on top of BaseInfoReq.
 */
package com.garmeria.vender.jizhu.http.request;

public class OrderDetailsReq extends BaseInfoReq {

    public String orderId;
}
