/*
 * Reply shape for a paged goods query: a data object holding the goods list and a total count,
 * with each item describing one product.
 */
package com.garmeria.vender.jizhu.helppoor;

import com.garmeria.vender.jizhu.http.response.BaseJsonResp;

import java.util.List;

/**
 * 扶贫商品
 */
public class HelpPoorGoodsResp extends BaseJsonResp{

    public Data data;

    public static class Data {

        public List<DataItem> goodsList;

        public int total;
    }

    public static class DataItem {

        public int goodsId;
        public String goodsName;
        public String image;
        public String spec;

        /**
         * The adapter prints this through String.valueOf.
         */
        public double goodsPrice;

        public int remain;

        //扶贫商品在库存的货道位置code
        public int goodsPosition;

    }

}
