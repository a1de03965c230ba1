/*
 * Request carrying only a phone number, set by the constructor.
 */
package com.garmeria.vender.jizhu.http.request;

public class LoginCodeReq extends BaseReq {
    public String phone;

    public LoginCodeReq(String phone) {
        this.phone = phone;
    }
}
