/*
 * Network condition records, each with a date string and counts of network errors and TCP
 * disconnects.
 */
package com.garmeria.vender.jizhu.http.response;

import java.util.List;

public class NetworkConditionsResp extends BaseJsonResp {

    public List<NetworkConditionItem> data;

    public static class Data {
        public List<NetworkConditionItem> networkConditionItem;
    }

    public static class NetworkConditionItem {
        public int networkErrorCount;
        public String regDate;
        public int tcpDisconnectCount;
    }
}
