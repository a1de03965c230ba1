/*
 * Daily sales query result: a list of dates, each with a total fee, a total count and the date as
 * a string.
 */
package com.garmeria.vender.jizhu.http.response;

import java.util.List;

/***************************************************
 * 功　能：OcQueryDateResp
 * 类　名：OcQueryDateResp
 * 说　明：日销售额查询
 * ***************************************************/
public class OcQueryDateResp extends BaseJsonResp {
    public Data data;

    public static class Data{
        public List<DateInfo> dateList;
    }

    public static class DateInfo{
        public int totalFee;
        public int totalNum;
        public String countDate;
    }
}
