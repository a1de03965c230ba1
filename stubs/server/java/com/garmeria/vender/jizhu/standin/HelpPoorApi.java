package com.garmeria.vender.jizhu.standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in back end's endpoints of the help-poor area. Tables: hpMachines (the machines of a
 * help_poor account, by uid), hpGoods (the donated goods) and hpVendorGoods (a goods put on a
 * machine, with its remain).
 */
class HelpPoorApi {

    static void register(BackEnd backEnd) {
        backEnd.on("jz/hp/gain/vendorList", call -> {
            List<Object> vendors = new ArrayList<>();
            for (Object row : backEnd.table("hpMachines")) {
                JSONObject hp = (JSONObject) row;
                if (hp.getIntValue("uid") == call.account.getIntValue("uid")) {
                    JSONObject machine = backEnd.find("machines", "vendorId", hp.getString("vendorId"));
                    vendors.add(BackEnd.json("vendorId", machine.getString("vendorId"),
                            "vendorName", machine.getString("vendorName"), "address", machine.getString("address")));
                }
            }
            return BackEnd.json("data", BackEnd.json("vendors", BackEnd.page(vendors, call.body), "total", vendors.size()));
        });
        backEnd.on("jz/hp/gain/vendorGoods", call -> {
            String vendorId = machine(backEnd, call);
            List<Object> goodsList = new ArrayList<>();
            for (Object row : backEnd.table("hpVendorGoods")) {
                JSONObject on = (JSONObject) row;
                if (vendorId.equals(on.getString("vendorId"))) {
                    JSONObject goods = (JSONObject) backEnd.find("hpGoods", "goodsId", on.get("goodsId")).clone();
                    goods.put("remain", on.getIntValue("remain"));
                    goods.put("goodsPosition", on.getIntValue("goodsPosition"));
                    goodsList.add(goods);
                }
            }
            return BackEnd.json("data", BackEnd.json("goodsList", BackEnd.page(goodsList, call.body), "total", goodsList.size()));
        });
        backEnd.on("jz/hp/gain/allHpGoods", call -> {
            String vendorId = machine(backEnd, call);
            List<Object> on = new ArrayList<>();
            List<Object> off = new ArrayList<>();
            for (Object row : backEnd.table("hpGoods")) {
                JSONObject goods = (JSONObject) ((JSONObject) row).clone();
                boolean isOn = onMachine(backEnd, vendorId, goods.getIntValue("goodsId")) != null;
                goods.put("isPutOn", isOn ? 1 : 0);
                (isOn ? on : off).add(goods);
            }
            // Those on the machine first, so that paging keeps that order across pages.
            on.addAll(off);
            return BackEnd.json("data", BackEnd.page(on, call.body));
        });
        backEnd.on("jz/hp/put/nf", call -> {
            String vendorId = machine(backEnd, call);
            int goodsId = call.body.getIntValue("goodsId");
            if (backEnd.find("hpGoods", "goodsId", goodsId) == null) {
                throw new BackEnd.Refusal(3002, "商品不存在");
            }
            JSONObject on = onMachine(backEnd, vendorId, goodsId);
            int type = call.body.getIntValue("type");
            if (type == 1 && on == null) {
                backEnd.table("hpVendorGoods").add(BackEnd.json("vendorId", vendorId, "goodsId", goodsId, "remain", 0));
            } else if (type == -1 && on != null) {
                backEnd.table("hpVendorGoods").remove(on);
            } else {
                throw new BackEnd.Refusal(3003, type == 1 ? "商品已上架" : "商品未上架");
            }
            return null;
        });
        backEnd.on("jz/hp/renew/remain", call -> {
            JSONObject on = onMachine(backEnd, machine(backEnd, call), call.body.getIntValue("goodsId"));
            if (on == null) {
                throw new BackEnd.Refusal(3003, "商品未上架");
            }
            on.put("remain", call.body.getIntValue("remain"));
            return null;
        });
    }

    /** The request's vendorId, refused unless it is one of the account's machines. */
    private static String machine(BackEnd backEnd, BackEnd.Call call) {
        String vendorId = call.body.getString("vendorId");
        for (Object row : backEnd.table("hpMachines")) {
            JSONObject hp = (JSONObject) row;
            if (hp.getIntValue("uid") == call.account.getIntValue("uid") && hp.getString("vendorId").equals(vendorId)) {
                return vendorId;
            }
        }
        throw new BackEnd.Refusal(3001, "机器不存在");
    }

    /** The hpVendorGoods row of the goods on the machine, or null. */
    private static JSONObject onMachine(BackEnd backEnd, String vendorId, int goodsId) {
        for (Object row : backEnd.table("hpVendorGoods")) {
            JSONObject on = (JSONObject) row;
            if (vendorId.equals(on.getString("vendorId")) && on.getIntValue("goodsId") == goodsId) {
                return on;
            }
        }
        return null;
    }
}
