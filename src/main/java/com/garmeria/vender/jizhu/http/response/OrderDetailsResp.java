/*
 * Single order detail: payment, goods and price, discount, vendor, slot, status and timing fields,
 * plus a list of applied activities, each with a reduction amount and a type.
 */
package com.garmeria.vender.jizhu.http.response;

import java.util.List;

/***************************************************
 * 功　能：OrderDetailsResp
 * 类　名：OrderDetailsResp
 * 说　明：订单详情
 * ***************************************************/
public class OrderDetailsResp extends BaseJsonResp {
    public Data data;

    /**
     * Data and its nested ActivityListBean are non-static inner classes, so each instance built in
     * code needs an enclosing instance of the outer class.
     */
    public class Data {
        public String orderId;
        public int payFee;
        public String payTime;
        public int goodsId;
        public String goodsName;
        public String goodsImage;
        public int goodsPrice;
        public int discountPrice;
        public int discountId;
        public int discountType;
        public int payMode;
        public String vendorAddress;
        public String vendorName;
        public String vendorId;
        public int status;  //0初始 1付款 2在途 3成功 -1退款
        public String slotName;
        public int payScore; //消费金币数
        public String refundTime;
        public String bookTime; //下单时间
        public String shipTime; //出货时间

        public List<ActivityListBean> activityList;

        public class ActivityListBean {
            public int reduceValue; //优惠金额
            public int activityType;  //优惠类型
        }
    }
}
