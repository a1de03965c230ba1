/*
 * Parsed reply for the paged machine list: data holds this page's vendors and the total count,
 * which the list screen shows only for page one.
 */
package com.garmeria.vender.jizhu.helppoor;

import com.garmeria.vender.jizhu.http.response.BaseJsonResp;

import java.util.List;

public class HelpPoorMachineListResp extends BaseJsonResp {
    public Data data;
    public static class Data{
        public List<DataItem> vendors;
        public int total;
    }
    public static class DataItem{
        public String vendorId;
        public String vendorName;
        public String address;
    }
}
