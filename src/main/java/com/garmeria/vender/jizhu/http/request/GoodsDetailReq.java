/*
 * Goods detail request that carries the current user's credentials along with the goods id.
 */
package com.garmeria.vender.jizhu.http.request;

import com.garmeria.vender.jizhu.util.UserUtil;

public class GoodsDetailReq extends BaseInfoReq {

    public int goodsId;
    /**
     * Field initializers run before the constructor body, so uid and token are read from UserUtil
     * when the object is built.
     */
    public int uid = UserUtil.getUid();
    public String token = UserUtil.getToken();

    public GoodsDetailReq(int goodsId) {
        this.goodsId = goodsId;
    }
}
