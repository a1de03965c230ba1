/*
 * Per-goods sales query: overall totals split into cash and non-cash, plus each goods item's own
 * total fee and count.
 */
package com.garmeria.vender.jizhu.http.response;

import java.util.List;

public class OcQueryGoodsResp extends BaseJsonResp {

    public Data data;

    public static class Data{
        public int totalFee;
        public int totalNum;
        public int cashNum;
        public int cashFee;
        public int notCashNum;
        public int notCashFee;
        public List<GoodsInfo> goodsList;
    }

    public static class GoodsInfo{
        public int totalNum;
        public int totalFee;
        public int goodsId;
        public String goodsName;
        public String goodsImage;
    }
}
