package com.garmeria.vender.jizhu.http.response;

/***************************************************
 * 功　能：SlotCheckStatusResp
 * 类　名：SlotCheckStatusResp
 * 说　明：检查货道状态
 * ***************************************************/
public class SlotCheckStatusResp extends BaseJsonResp {
    /**
     * Only result 0 allows a fill to begin.
     */
    public int result; //0表示可以开始补货 1表示不能开始补货
    public int status;
}
