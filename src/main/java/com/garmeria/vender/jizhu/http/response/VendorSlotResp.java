/*
 * Response for one machine's slot figures: total, sold and empty counts plus a suggestion text.
 */
package com.garmeria.vender.jizhu.http.response;

public class VendorSlotResp extends BaseJsonResp {
    public Data data;

    public static class Data {
        public int totalSlot;
        public int sold;
        public int emptySlot;
        public String suggestion;
    }
}
