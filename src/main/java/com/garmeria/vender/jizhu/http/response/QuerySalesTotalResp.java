/*
 * Vending machine sales totals, with fee and count split into cash and non-cash, plus totalFeeAft;
 * Data is non-static, so constructing it needs an enclosing response.
 */
package com.garmeria.vender.jizhu.http.response;

/***************************************************
 * 功　能：QuerySalesTotalResp
 * 类　名：QuerySalesTotalResp
 * 说　明：查询售货机销售额总量
 * ***************************************************/
public class QuerySalesTotalResp extends BaseJsonResp {
    public Data data;

    public class Data {
        public int totalFee;
        public int totalNum;
        public int totalFeeAft; //交班时间到现在的总售货额
        public int cashFee;
        public int cashNum;
        public int notCashFee;
        public int notCashNum;
    }
}
