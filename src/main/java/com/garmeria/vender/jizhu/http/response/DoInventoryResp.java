/*
 * Response to starting an inventory count, carrying the last inventory time as a string; Data is a
 * non-static inner class.
 */
package com.garmeria.vender.jizhu.http.response;

/***************************************************
 * 功　能：DoInventoryResp
 * 类　名：DoInventoryResp
 * 说　明：开始盘点
 * ***************************************************/
public class DoInventoryResp extends BaseJsonResp {
    public Data data;
    public class Data {
        public String lastInventTime;
    }
}
