package com.garmeria.vender.jizhu.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The stand-in back end's endpoints of the replenishment area: machines near a position, a
 * machine's cabinets and slots, the fill (upload) and its status, slot tests, the fill history and
 * the goods search and detail. Tables: cabinets, slots, fills (seeded) and slotChecks.
 */
class ReplenishmentApi {

    /** Machines farther than this from the position are not "near". */
    private static final double NEAR_METERS = 50000;

    /** The fields of a slot the app may change through a fill; status stays the machine's. */
    private static final String[] FILLED = {"goodsId", "goodsName", "goodsImg", "price", "capacity",
            "remain", "expireRemind", "goodsProdate"};

    static void register(BackEnd backEnd) {
        backEnd.on("jz/oper/vendor/list/fill", call -> {
            double latitude = call.body.getDoubleValue("latitude");
            double longitude = call.body.getDoubleValue("longitude");
            List<JSONObject> near = new ArrayList<>();
            for (Object row : backEnd.table("machines")) {
                JSONObject machine = (JSONObject) row;
                long meters = Math.round(distance(latitude, longitude,
                        machine.getDoubleValue("latitude"), machine.getDoubleValue("longitude")));
                if (meters <= NEAR_METERS) {
                    near.add(BackEnd.json("vendorId", machine.getString("vendorId"),
                            "vendorName", machine.getString("vendorName"), "address", machine.getString("address"),
                            "lineId", machine.getIntValue("lineId"), "distance", String.valueOf(meters)));
                }
            }
            near.sort(Comparator.comparingLong(m -> Long.parseLong(m.getString("distance"))));
            return BackEnd.json("data", BackEnd.json("vendorList", near));
        });
        backEnd.on("jz/oper/slot/list", call -> {
            String vendorId = machine(backEnd, call.body.getString("vendorId"));
            JSONArray cabinets = new JSONArray();
            JSONArray slots = new JSONArray();
            for (Object row : backEnd.table("cabinets")) {
                JSONObject cabinet = (JSONObject) row;
                if (vendorId.equals(cabinet.getString("vendorId"))) {
                    cabinets.add(BackEnd.json("cabinetId", cabinet.getIntValue("cabinetId"),
                            "cabinetType", cabinet.getString("cabinetType")));
                    for (Object slot : backEnd.table("slots")) {
                        if (cabinet.getIntValue("cabinetId") == ((JSONObject) slot).getIntValue("cabinetId")) {
                            slots.add(slot);
                        }
                    }
                }
            }
            slots.sort(Comparator.comparing(s -> ((JSONObject) s).getString("slotId")));
            return BackEnd.json("slotList", slots, "cabinetList", cabinets);
        });
        backEnd.on("jz/oper/slot/fill", call -> {
            String vendorId = machine(backEnd, call.body.getString("vendorId"));
            JSONArray sent = call.body.getJSONObject("data").getJSONArray("slotList");
            List<JSONObject> kept = new ArrayList<>();
            for (Object row : sent) {
                kept.add(slot(backEnd, vendorId, ((JSONObject) row).getString("slotId")));
            }
            for (int i = 0; i < sent.size(); i++) {
                for (String field : FILLED) {
                    kept.get(i).put(field, sent.getJSONObject(i).get(field));
                }
            }
            String fillId = "F" + System.nanoTime();
            backEnd.table("fills").add(BackEnd.json("fillId", fillId, "vendorId", vendorId,
                    "opId", call.account.getIntValue("uid"), "opName", call.account.getString("name"),
                    "fillTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            return BackEnd.json("fillId", fillId);
        });
        backEnd.on("jz/oper/slot/fill/status", call -> {
            JSONObject fill = backEnd.find("fills", "fillId", call.body.getString("fillId"));
            if (fill == null) {
                throw new BackEnd.Refusal(2003, "补货记录不存在");
            }
            // The fill is kept when it is sent, so it is done; the app reads 2 as done.
            return BackEnd.json("fillInfo", BackEnd.json("vendorId", fill.getString("vendorId"),
                    "fillId", fill.getString("fillId"), "opId", fill.getIntValue("opId"), "fillStatus", 2));
        });
        backEnd.on("jz/oper/slot/check", call -> {
            String vendorId = machine(backEnd, call.body.getString("vendorId"));
            JSONObject slot = slot(backEnd, vendorId, call.body.getString("slotId"));
            backEnd.table("slotChecks").add(BackEnd.json("vendorId", vendorId, "slotId", slot.getString("slotId")));
            return null;
        });
        backEnd.on("jz/oper/slot/check/status", call -> {
            String slotId = call.body.getString("slotId");
            if (backEnd.find("slotChecks", "slotId", slotId) == null) {
                throw new BackEnd.Refusal(2004, "该货道未在检测");
            }
            // Status 2: the test is over; result 0 the slot works, 1 it is faulty.
            JSONObject slot = backEnd.find("slots", "slotId", slotId);
            return BackEnd.json("status", 2, "result", slot.getIntValue("status") == 0 ? 0 : 1);
        });
        backEnd.on("jz/oper/vendor/fill/history", call -> {
            String vendorId = machine(backEnd, call.body.getString("vendorId"));
            List<JSONObject> fills = new ArrayList<>();
            for (Object row : backEnd.table("fills")) {
                if (vendorId.equals(((JSONObject) row).getString("vendorId"))) {
                    JSONObject fill = (JSONObject) row;
                    fills.add(BackEnd.json("opId", fill.getIntValue("opId"), "opName", fill.getString("opName"),
                            "fillTime", fill.getString("fillTime")));
                }
            }
            fills.sort(Comparator.comparing((JSONObject f) -> f.getString("fillTime")).reversed());
            return BackEnd.json("data", BackEnd.json("fillList", BackEnd.page(fills, call.body)));
        });
        backEnd.on("jz/oper/goods/list", call -> {
            String keyword = call.body.getString("keyword");
            List<JSONObject> found = new ArrayList<>();
            for (Object row : backEnd.table("goods")) {
                JSONObject goods = (JSONObject) row;
                if (keyword == null || goods.getString("goodsName").contains(keyword)) {
                    found.add(BackEnd.json("goodsId", goods.getIntValue("goodsId"), "id", goods.getIntValue("goodsId"),
                            "title", goods.getString("goodsName"), "image", goods.getString("goodsImg"),
                            "price", goods.getIntValue("price"), "spec", goods.getString("spec")));
                }
            }
            return BackEnd.json("data", BackEnd.json("total", found.size(), "goodsList", BackEnd.page(found, call.body)));
        });
        backEnd.on("jz/oper/goods/detail", call -> {
            JSONObject goods = backEnd.find("goods", "goodsId", call.body.getString("goodsId"));
            if (goods == null) {
                throw new BackEnd.Refusal(2005, "商品不存在");
            }
            return BackEnd.json("data", BackEnd.json("goodsId", goods.getIntValue("goodsId"),
                    "goodsName", goods.getString("goodsName"), "goodsImg", goods.getString("goodsImg"),
                    "price", goods.getIntValue("price"), "expireRemind", goods.getIntValue("expireRemind")));
        });
    }

    /** The vendorId of a known machine, or a refusal. */
    private static String machine(BackEnd backEnd, String vendorId) {
        if (backEnd.find("machines", "vendorId", vendorId) == null) {
            throw new BackEnd.Refusal(2001, "机器不存在");
        }
        return vendorId;
    }

    /** A slot in one of the machine's cabinets, or a refusal. */
    private static JSONObject slot(BackEnd backEnd, String vendorId, String slotId) {
        JSONObject slot = backEnd.find("slots", "slotId", slotId);
        JSONObject cabinet = slot == null ? null : backEnd.find("cabinets", "cabinetId", slot.getString("cabinetId"));
        if (cabinet == null || !vendorId.equals(cabinet.getString("vendorId"))) {
            throw new BackEnd.Refusal(2002, "货道不存在");
        }
        return slot;
    }

    /** Metres between two points on the earth. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
