/*
 * Empty root type that every request class here extends, directly or through BaseInfoReq.
 */
package com.garmeria.vender.jizhu.http.request;

public class BaseReq {
}
