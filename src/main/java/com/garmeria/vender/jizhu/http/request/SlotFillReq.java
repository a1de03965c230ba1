/*
 * Fill request for one vendor that wraps the given slot entries in a nested Data object holding
 * slotList.
 */
package com.garmeria.vender.jizhu.http.request;

import com.garmeria.vender.jizhu.http.response.SlotListResp;

import java.util.ArrayList;
import java.util.List;

public class SlotFillReq extends BaseReq {

    public String vendorId;
    public Data data;

    public SlotFillReq(String vendorId, List<SlotListResp.SlotListData> slotInfos) {
        this.vendorId = vendorId;
        Data data = new Data();
        // addAll copies the element references into a new list, so later changes to the caller's
        // list do not reach this request; a null argument throws NullPointerException.
        data.slotList.addAll(slotInfos);
        this.data = data;
    }

    public class Data {
        public List<SlotListResp.SlotListData> slotList = new ArrayList<>();
    }
}
