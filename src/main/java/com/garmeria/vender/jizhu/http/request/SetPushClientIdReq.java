/*
 * Request that carries a push client id on top of BaseInfoReq.
 */
package com.garmeria.vender.jizhu.http.request;

public class SetPushClientIdReq extends BaseInfoReq {

    public String clientId;
}
