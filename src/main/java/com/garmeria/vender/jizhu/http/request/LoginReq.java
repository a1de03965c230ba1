/*
 * Holds the two credentials given to its constructor in public fields of a BaseReq.
 */
package com.garmeria.vender.jizhu.http.request;

/**
 * Account and password for mng/login.
 */
public class LoginReq extends BaseReq {
    public String account;
    public String password;

    public LoginReq(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
