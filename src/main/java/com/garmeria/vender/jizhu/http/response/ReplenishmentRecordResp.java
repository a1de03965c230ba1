/*
 * Replenishment records: a list of fill entries, each with an operator id, an operator name and
 * the fill time as a string.
 */
package com.garmeria.vender.jizhu.http.response;

import java.util.List;

/***************************************************
 * 功　能：ReplenishmentRecordResp
 * 类　名：ReplenishmentRecordResp
 * 说　明：补货记录
 * ***************************************************/
public class ReplenishmentRecordResp extends BaseJsonResp {
    public Data data;
    public static class Data {
        public List<DataItem> fillList;
    }
    public static class DataItem {
        public int opId;
        public String opName;
        public String fillTime;
    }
}
