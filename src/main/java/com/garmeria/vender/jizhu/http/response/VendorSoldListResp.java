/*
 * Response whose data is a list of goods entries, each with an id, name, image and sold count.
 */
package com.garmeria.vender.jizhu.http.response;

import java.util.List;

public class VendorSoldListResp extends BaseJsonResp
{
    public List<Data> data;

    public static class Data
    {
        public int sold;
        public int goodsId;
        public String img;
        public String goodsName;
    }
}
