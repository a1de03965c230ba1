/*
 * Per-vendor sales query: overall totals split into cash and non-cash, plus each vendor's total
 * fee and count with its id and name.
 */
package com.garmeria.vender.jizhu.http.response;

import java.util.List;

public class OcQueryVendorResp extends BaseJsonResp {
    public Data data;

    public static class Data {
        public int totalFee;
        public int totalNum;
        public int cashNum;
        public int cashFee;
        public int notCashNum;
        public int notCashFee;
        public List<VendorList> vendorList;
    }

    public static class VendorList {
        public int totalFee;
        public int totalNum;
        public String vendorId;
        public String vendorName;
    }
}
