package com.garmeria.vender.jizhu.http.response;

import java.util.List;

/***************************************************
 * 功　能：OrderListResp
 * 类　名：OrderListResp
 * 说　明：订单列表
 * ***************************************************/
public class OrderListResp extends BaseJsonResp {
    /**
     * Summary list of orders; detail comes from OrderDetailsResp.
     */
    public Data data;
    public static class Data {
        public List<DataItem> orderList;
    }
    public static class DataItem {
        /**
         * payMode is a string here but an int in OrderDetailsResp.
         */
        public String payMode;
        public String goodsImage;
        public String goodsName;
        /**
         * goodsPrice is a float here while other prices are int.
         */
        public float goodsPrice;
        public int status; //订单状态 0初始 1付款 2在途 3成功 -1退款
        public String bookTime; //下单时间
        public String orderId;
        public int goodsId;
    }
}
