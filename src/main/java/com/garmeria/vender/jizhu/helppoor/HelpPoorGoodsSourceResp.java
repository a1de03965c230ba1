/*
 * Holds a parsed server reply whose data carries a list of goods entries. Each entry has an id,
 * position, price, specification, name, image and remaining stock as text.
 */
package com.garmeria.vender.jizhu.helppoor;

import com.garmeria.vender.jizhu.http.response.BaseJsonResp;

import java.util.List;

public class HelpPoorGoodsSourceResp extends BaseJsonResp {
    public static class Data {
        public List<DataItem> helpPoorList;
    }
    public static class DataItem{
        public int goodsId;
        public int goodsPosition;
        public int goodsPrice;
        public String goodsSpecification;
        public String goodsName;
        public String goodsImage;
        public String goodsRemain;

    }
    public Data data;
}
