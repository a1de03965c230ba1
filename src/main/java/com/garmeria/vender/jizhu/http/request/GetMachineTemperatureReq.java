/*
 * Request with no fields of its own; it inherits only BaseInfoReq's nested types.
 */
package com.garmeria.vender.jizhu.http.request;

public class GetMachineTemperatureReq extends BaseInfoReq {
}
