/*
 * Goods keyword search result: a total plus a list of goods entries, each with its own tag label
 * and value pairs.
 */
package com.garmeria.vender.jizhu.http.response;

import java.util.List;

public class KeywordGoodsSearchResp extends BaseJsonResp {
    public Data data;

    public static class Data {
        public int total;
        public List<KeywordGoodsSearchInfo> goodsList;
    }

    /**
     * Same fields as GoodsSearchResp.Data, which reuses this file's TagList, but this class is not
     * Parcelable.
     */
    public static class KeywordGoodsSearchInfo {
        public String capacityUnit;
        public int capacityValue;
        public int categoryId;
        public String categoryTitle;
        public String description;
        public int expire;  //有效期设置默认值
        public String expireUnit;    //有效期单位
        public int goodsId; //商品ID
        public int id;
        public String image;
        public int price;
        public String spec;
        public int status;
        public String title;
        /**
         * Each element pairs a label with a value.
         */
        public List<TagList> tagList;
        public int index;

    }

    public static class TagList {
        public String label;
        public String value;
    }
}
