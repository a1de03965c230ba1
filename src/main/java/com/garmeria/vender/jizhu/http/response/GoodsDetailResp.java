package com.garmeria.vender.jizhu.http.response;

/***************************************************
 * 功　能：GoodsDetailResp
 * 类　名：GoodsDetailResp
 * 说　明：商品详情
 * ***************************************************/
public class GoodsDetailResp extends BaseJsonResp {
    /**
     * Null when data is absent from the JSON.
     */
    public Data data;

    public class Data {
        public int goodsId;
        public String goodsName;
        public String goodsImg;
        /**
         * Whole-number price; no fractional part survives here.
         */
        public int price;
        public int expireRemind;  //是否需要有效期设置： 0否 1是
    }

}
