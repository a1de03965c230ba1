/*
 * Wraps one row of slot data in one of two shapes, chosen by constructor. Slot data with an empty
 * id list gives type 1, and an id list with a fresh, empty SlotListData gives type 0. Either way
 * data is not null.
 */
package com.garmeria.vender.jizhu.ui.replenishment;

import com.garmeria.vender.jizhu.http.response.SlotListResp;

import java.util.ArrayList;
import java.util.List;

//封装SlotListResp以及每层货道id
public class SlotListByRowData{

    public int type;// 0：空白类型   1：展示货道类型

    public String slotRowName;//行名称
    public SlotListResp.SlotListData data;//货道数据
    public List<String> slotIdList;//货道列表

    public SlotListByRowData(SlotListResp.SlotListData data,String slotRowName){
        type = 1;
        this.data = data;
        this.slotRowName = slotRowName;
        slotIdList = new ArrayList<>();
    }

    /**
     * slotIdList is stored as passed, so it is null if the caller passes null.
     */
    public SlotListByRowData(List<String> slotIdList,String slotRowName){
        type = 0;
        data = new SlotListResp.SlotListData();
        this.slotIdList = slotIdList;
        this.slotRowName = slotRowName;
    }

}
