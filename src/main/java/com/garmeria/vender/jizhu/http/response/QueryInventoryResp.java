package com.garmeria.vender.jizhu.http.response;

/***************************************************
 * 功　能：QueryInventoryResp
 * 类　名：QueryInventoryResp
 * 说　明：查询盘点信息
 * ***************************************************/
public class QueryInventoryResp extends BaseJsonResp {
    /**
     * Null when data is absent.
     */
    public Data data;

    public class Data {
        //0：否 1：是
        public int isCan;
        public String lastChangeLineTime;
    }
}
