package com.garmeria.vender.jizhu.http.request;

/**
 * No constructor; vendorId stays null until assigned.
 */
public class NetworkConditionsReq extends BaseInfoReq {
    public String vendorId;
}
