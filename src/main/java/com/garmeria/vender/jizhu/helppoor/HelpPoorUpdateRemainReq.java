/*
 * Request body naming a vendor and a goods id, with the new remaining count to set.
 */
package com.garmeria.vender.jizhu.helppoor;

import com.garmeria.vender.jizhu.http.request.BaseInfoReq;

public class HelpPoorUpdateRemainReq extends BaseInfoReq {
    public String vendorId;
    public int goodsId;
    public int remain;

}
