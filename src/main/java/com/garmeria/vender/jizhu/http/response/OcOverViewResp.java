/*
 * Sales overview: a summary split into cash and non-cash fee and count, plus goods and vendor
 * rankings.
 */
package com.garmeria.vender.jizhu.http.response;

import java.util.List;

public class OcOverViewResp extends BaseJsonResp {

    public Data data;

    public static class Data {
        public Summary summary;
        public List<Goods> goodsRank;
        public List<Vendor> vendorRank;
    }

    public static class Summary {
        public int cashFee; //现金销售额
        public int cashNum; //现金销售量
        public int notCashFee;
        public int notCashNum;
        public int totalFee;
        public int totalNum;
    }

    /**
     * Goods and Vendor extend Water, so each ranking entry inherits totalFee and totalNum.
     */
    public static class Water {
        public int totalFee;
        public int totalNum;
    }

    public static class Goods extends Water {
        public int goodsId;
        public String goodsImage;
        public String goodsName;
    }

    public static class Vendor extends Water {
        public String vendorId; //售货机Id
        public String vendorName;
    }

}
