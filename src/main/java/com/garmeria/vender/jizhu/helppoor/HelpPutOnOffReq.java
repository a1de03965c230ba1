/*
 * Request body naming a vendor, a goods id and an integer type code.
 */
package com.garmeria.vender.jizhu.helppoor;

import com.garmeria.vender.jizhu.http.request.BaseInfoReq;

public class HelpPutOnOffReq extends BaseInfoReq{
    public String vendorId;
    public int type;
    public int goodsId;
}
