package com.garmeria.vender.jizhu.http.request;

/**
 * Phone, SMS code and the new password for mng/user/password/reset.
 */
public class PasswordResetReq extends BaseReq {
    public String phone;
    public String code;
    public String password;

    /**
     * All three values are stored as given; phone, code and password are not checked here.
     */
    public PasswordResetReq(String phone, String code, String password) {
        this.phone = phone;
        this.code = code;
        this.password = password;
    }
}
