package com.garmeria.vender.jizhu.helppoor;

import com.garmeria.vender.jizhu.http.response.BaseJsonResp;

import java.util.List;

/**
 * All help-poor goods with whether each is on sale in the machine asked about.
 */
public class HelpPoorAllGoodsResp extends BaseJsonResp {

    /**
     * May be null when the body has no data field.
     */
    public List<DataItem> data;

    /**
     * One goods of the source. isPutOn is per machine, so the same goods can read differently for
     * another vendor.
     */
    public static class DataItem {

        /**
         * Sent back when the goods is put on or taken off.
         */
        public int goodsId;
        public String goodsName;
        public String image;
        public String spec;

        public double goodsPrice;

        /**
         * 1 on sale in this machine, 0 not.
         */
        public int isPutOn;
    }
}
