/*
 * Adds no fields, so it carries only the inherited code and msg.
 */
package com.garmeria.vender.jizhu.http.response;

public class GetVendorTemperatureResp extends BaseJsonResp {
}
