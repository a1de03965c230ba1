package com.garmeria.vender.jizhu.http.response;

/***************************************************
 * 功　能：SlotFillStatusResp
 * 类　名：SlotFillStatusResp
 * 说　明：获取补货状态
 * ***************************************************/
public class SlotFillStatusResp extends BaseJsonResp {
    /**
     * Null when the server sends no fillInfo.
     */
    public FillInfo fillInfo;
    public static class FillInfo {
        public String vendorId;
        public String fillId;
        public int opId;
        public int fillStatus;  //0表示补货完成 1表示补货完成且放弃放货 如果货道状态是放货中 则尝试取回该货物 2表示发货中（此种状态下前端应该显示补货中）
    }
}
