/*
 * Machine goods listing: last fill time, the cabinets and the slots, with cabinetId appearing on
 * both cabinet and slot entries.
 */
package com.garmeria.vender.jizhu.http.response;

import java.util.List;

public class MachibeGoodsListResp extends BaseJsonResp {
    public Data data;

    public static class Data {
        public String lastFillTime;
        public List<CabinetBean> cabinetList;
        public List<SlotBean> slotList;
    }

    public static class CabinetBean {
        public int cabinetId;
        public String cabinetType;
        public int vendorId;
    }

    public static class SlotBean {
        public int cabinetId;
        public String slotId;
        public int goodsId;
        public String goodsImg;
        public int capacity;
        public int remain;
        public int sold;
        public String slotName;
        /**
         * Initializers give a SlotBean built in code status 0 and an empty, non-null cabinetType.
         */
        public int status = 0;
        public String cabinetType = "";
        public int leftDays;    //剩余天数
        public int expireRemind;    //是否需要有效期设置： 0否 1是
    }
}
