/*
 * Result of a slot fill request, carrying the fill id as a string.
 */
package com.garmeria.vender.jizhu.http.response;

public class SlotFillResp extends BaseJsonResp {
    public String fillId;
}
