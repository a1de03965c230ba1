/*
 * Activation state as an int, plus the activation code string.
 */
package com.garmeria.vender.jizhu.http.response;

public class VendorCodeResp extends BaseJsonResp {
    public int isActive;
    public String activateCode;
}
