/*
 * Status code and description message shared by every response class that extends this one.
 */
package com.garmeria.vender.jizhu.http.response;

public class BaseJsonResp {
    public int code;//返回状态码
    public String msg; //返回描述信息

}
