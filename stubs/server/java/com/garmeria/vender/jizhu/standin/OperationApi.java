package com.garmeria.vender.jizhu.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

/**
 * The stand-in back end's endpoints of the operation area and the stockout tab. Tables: opStates
 * (a machine's state by vendorId: minutes since its last heartbeat, none if it never came online;
 * minutes its fault has lasted; today's turnover in cents; fill, inventory and line-change times;
 * faults), opCabinets (a machine's cabinets, type "21" with temperatures, gears, timing and light),
 * opSlots (slots with goods, stock, sales, fault status and expiry), opNetwork (heartbeat
 * reconnections and disconnections a day) and opLineChanges (a line change waiting for a machine).
 */
class OperationApi {

    private static final Random RANDOM = new Random();

    static void register(BackEnd backEnd) {
        backEnd.on("jz/oper/vendor/op/status/list", call -> {
            JSONArray vendors = new JSONArray();
            for (Object row : backEnd.table("machines")) {
                JSONObject machine = (JSONObject) row;
                JSONObject state = state(backEnd, machine.getString("vendorId"));
                int faultMinutes = state.getIntValue("faultMinutes");
                vendors.add(BackEnd.json("vendorId", machine.getString("vendorId"),
                        "vendorName", machine.getString("vendorName"), "lineId", machine.getIntValue("lineId"),
                        "lastOnlineInterval", lastOnlineInterval(state),
                        "faultTime", faultMinutes == 0 ? 0 : System.currentTimeMillis() - faultMinutes * 60000L,
                        "turnover", state.getIntValue("turnover"),
                        "emptyCount", emptyCount(slots(backEnd, machine.getString("vendorId")))));
            }
            JSONArray lines = new JSONArray();
            for (Object row : backEnd.table("lines")) {
                JSONObject line = (JSONObject) row;
                lines.add(BackEnd.json("lineId", line.getIntValue("lineId"), "lineName", line.getString("lineName"),
                        "isDefault", 0));
            }
            return BackEnd.json("data", BackEnd.json("vendorList", vendors, "lineList", lines));
        });
        backEnd.on("jz/oper/vendor/slot/detail", call -> {
            String vendorId = machine(backEnd, call.body.getString("vendorId")).getString("vendorId");
            JSONArray cabinets = new JSONArray();
            for (Object row : backEnd.table("opCabinets")) {
                JSONObject cabinet = (JSONObject) row;
                if (vendorId.equals(cabinet.getString("vendorId"))) {
                    cabinets.add(BackEnd.json("cabinetId", cabinet.getIntValue("cabinetId"),
                            "cabinetType", cabinet.getString("cabinetType"), "vendorId", Integer.parseInt(vendorId)));
                }
            }
            JSONArray slots = new JSONArray();
            for (JSONObject slot : slots(backEnd, vendorId)) {
                JSONObject shown = (JSONObject) slot.clone();
                JSONObject goods = backEnd.find("goods", "goodsId", slot.get("goodsId"));
                shown.put("goodsImg", goods == null ? "" : goods.getString("goodsImg"));
                slots.add(shown);
            }
            long fill = state(backEnd, vendorId).getLongValue("lastFillTime");
            return BackEnd.json("data", BackEnd.json("lastFillTime", fill == 0 ? "" : time(fill),
                    "cabinetList", cabinets, "slotList", slots));
        });
        backEnd.on("jz/oper/vendor/detail", call -> {
            JSONObject machine = machine(backEnd, call.body.getString("vendorId"));
            String vendorId = machine.getString("vendorId");
            JSONObject state = state(backEnd, vendorId);
            JSONObject line = backEnd.find("lines", "lineId", machine.get("lineId"));
            JSONArray settings = new JSONArray();
            for (Object row : backEnd.table("opCabinets")) {
                JSONObject c = (JSONObject) row;
                if (vendorId.equals(c.getString("vendorId"))) {
                    settings.add(BackEnd.json("cabinetId", c.getIntValue("cabinetId"), "cabinetType", c.getString("cabinetType"),
                            "light", c.getIntValue("light"),
                            "temprSettings", BackEnd.json("temprS1", c.getIntValue("temprS1"),
                                    "temprS2", c.getIntValue("temprS2"), "temprS3", c.getIntValue("temprS3")),
                            "temprs", BackEnd.json("tempr1", c.getString("tempr1"), "tempr2", c.getString("tempr2"),
                                    "tempr3", c.getString("tempr3")),
                            "timeSettings", BackEnd.json("timeSwitch", c.getIntValue("timeSwitch"),
                                    "compressorStart", c.getString("compressorStart"),
                                    "compressorStop", c.getString("compressorStop"))));
                }
            }
            return BackEnd.json("data", BackEnd.json("vendorId", vendorId, "vendorName", machine.getString("vendorName"),
                    "address", machine.getString("address"), "cabinets", state.getString("cabinets"),
                    "lineId", line.getIntValue("lineId"), "lineName", line.getString("lineName"),
                    "contractorId", line.getIntValue("contractorId"), "contractorName", line.getString("contractorName"),
                    "lastFillTime", state.getLongValue("lastFillTime"), "problems", state.getJSONObject("problems"),
                    "isOnline", isOnline(state), "lastInventTime", state.getString("lastInventTime"),
                    "cabinetSettings", settings, "isShow", "vd_vip".equals(call.roleTag) ? 0 : 1));
        });
        backEnd.on("jz/oper/vendor/code", call -> {
            JSONObject state = state(backEnd, machine(backEnd, call.body.getString("vendorId")).getString("vendorId"));
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            state.put("activateCode", code);
            return BackEnd.json("isActive", isOnline(state) == -1 ? 0 : 1, "activateCode", code);
        });
        backEnd.on("jz/oper/can/invent", call -> {
            JSONObject state = state(backEnd, machine(backEnd, call.query.get("vendorId")).getString("vendorId"));
            String changed = state.getString("lastChangeLineTime");
            // After a line change the stock was counted anew, so no check is needed until the
            // next inventory.
            boolean can = changed == null || changed.compareTo(state.getString("lastInventTime")) < 0;
            return BackEnd.json("data", BackEnd.json("isCan", can ? 1 : 0, "lastChangeLineTime", changed));
        });
        backEnd.on("jz/oper/vendor/invent", call -> {
            JSONObject state = state(backEnd, machine(backEnd, call.body.getString("vendorId")).getString("vendorId"));
            state.put("lastInventTime", time(System.currentTimeMillis()));
            return BackEnd.json("data", BackEnd.json("lastInventTime", state.getString("lastInventTime")));
        });
        backEnd.on("jz/oper/gain/changeInfo", call -> {
            JSONObject machine = machine(backEnd, call.query.get("vendorId"));
            JSONObject change = backEnd.find("opLineChanges", "vendorId", machine.getString("vendorId"));
            if (change == null) {
                return null;
            }
            JSONObject from = backEnd.find("lines", "lineId", machine.get("lineId"));
            JSONObject to = backEnd.find("lines", "lineId", change.get("newLineId"));
            return BackEnd.json("data", BackEnd.json("oldLineName", from.getString("lineName"),
                    "newLineName", to.getString("lineName"), "oldContractorName", from.getString("contractorName"),
                    "newContractorName", to.getString("contractorName")));
        });
        backEnd.on("jz/oper/change/line", call -> {
            JSONObject machine = machine(backEnd, call.body.getString("vendorId"));
            JSONObject change = backEnd.find("opLineChanges", "vendorId", machine.getString("vendorId"));
            if (change == null) {
                throw new BackEnd.Refusal(4003, "该机器暂无换线信息");
            }
            machine.put("lineId", change.getIntValue("newLineId"));
            state(backEnd, machine.getString("vendorId")).put("lastChangeLineTime", time(System.currentTimeMillis()));
            backEnd.table("opLineChanges").remove(change);
            return null;
        });
        backEnd.on("jz/oper/setting/light", call -> {
            JSONObject cabinet = cabinet(backEnd, call.body);
            cabinet.put("light", call.body.getIntValue("light"));
            return null;
        });
        backEnd.on("jz/oper/setting/tempr/new", call -> {
            JSONObject cabinet = cabinet(backEnd, call.body);
            if (isOnline(state(backEnd, cabinet.getString("vendorId"))) != 1) {
                throw new BackEnd.Refusal(4004, "机器不在线，无法设置");
            }
            for (String field : new String[]{"temprS1", "temprS2", "temprS3", "timeSwitch", "compressorStart", "compressorStop"}) {
                cabinet.put(field, call.body.get(field));
            }
            return null;
        });
        backEnd.on("jz/oper/vendor/network/history", call -> {
            String vendorId = machine(backEnd, call.body.getString("vendorId")).getString("vendorId");
            List<JSONObject> days = new ArrayList<>();
            for (Object row : backEnd.table("opNetwork")) {
                if (vendorId.equals(((JSONObject) row).getString("vendorId"))) {
                    days.add((JSONObject) row);
                }
            }
            days.sort((a, b) -> b.getString("regDate").compareTo(a.getString("regDate")));
            return BackEnd.json("data", BackEnd.page(days, call.body));
        });
        backEnd.on("jz/oper/search/line", call -> {
            String keyword = call.query.get("keyword");
            JSONArray found = new JSONArray();
            for (Object row : backEnd.table("lines")) {
                JSONObject line = (JSONObject) row;
                if (keyword != null && line.getString("lineName").contains(keyword)) {
                    found.add(BackEnd.json("lineId", line.getIntValue("lineId"), "lineName", line.getString("lineName")));
                }
            }
            return BackEnd.json("data", found);
        });
        backEnd.on("jz/oper/search/contractor", call -> {
            String keyword = call.query.get("keyword");
            Map<Integer, JSONObject> found = new LinkedHashMap<>();
            for (Object row : backEnd.table("lines")) {
                JSONObject line = (JSONObject) row;
                if (keyword != null && (line.getString("contractorName").contains(keyword)
                        || line.getString("contractorPhone").contains(keyword))) {
                    found.put(line.getIntValue("contractorId"), BackEnd.json("contractorId", line.getIntValue("contractorId"),
                            "contractorName", line.getString("contractorName"), "phone", line.getString("contractorPhone")));
                }
            }
            return BackEnd.json("data", new ArrayList<>(found.values()));
        });
        backEnd.on("jz/oper/vendor/slot", call -> {
            int total = 0;
            int sold = 0;
            List<JSONObject> slots = chosenSlots(backEnd, call.body);
            for (JSONObject slot : slots) {
                total++;
                sold += slot.getIntValue("sold");
            }
            int empty = emptyCount(slots);
            String suggestion = empty * 5 <= total ? "正常" : empty * 2 <= total ? "一般" : "紧急";
            return BackEnd.json("data", BackEnd.json("totalSlot", total, "sold", sold, "emptySlot", empty,
                    "suggestion", suggestion));
        });
        backEnd.on("jz/oper/vendor/sold/list", call -> {
            Map<Integer, JSONObject> byGoods = new LinkedHashMap<>();
            for (JSONObject slot : chosenSlots(backEnd, call.body)) {
                JSONObject goods = backEnd.find("goods", "goodsId", slot.get("goodsId"));
                if (goods == null || slot.getIntValue("sold") == 0) {
                    continue;
                }
                JSONObject row = byGoods.get(goods.getIntValue("goodsId"));
                if (row == null) {
                    row = BackEnd.json("goodsId", goods.getIntValue("goodsId"), "goodsName", goods.getString("goodsName"),
                            "img", goods.getString("goodsImg"), "sold", 0);
                    byGoods.put(goods.getIntValue("goodsId"), row);
                }
                row.put("sold", row.getIntValue("sold") + slot.getIntValue("sold"));
            }
            List<JSONObject> list = new ArrayList<>(byGoods.values());
            list.sort((a, b) -> b.getIntValue("sold") - a.getIntValue("sold"));
            return BackEnd.json("data", list);
        });
    }

    private static JSONObject machine(BackEnd backEnd, String vendorId) {
        JSONObject machine = backEnd.find("machines", "vendorId", vendorId);
        if (machine == null) {
            throw new BackEnd.Refusal(4001, "售货机不存在");
        }
        return machine;
    }

    private static JSONObject state(BackEnd backEnd, String vendorId) {
        JSONObject state = backEnd.find("opStates", "vendorId", vendorId);
        if (state == null) {
            state = BackEnd.json("vendorId", vendorId, "problems", new JSONObject());
            backEnd.table("opStates").add(state);
        }
        return state;
    }

    private static JSONObject cabinet(BackEnd backEnd, JSONObject body) {
        String vendorId = machine(backEnd, body.getString("vendorId")).getString("vendorId");
        for (Object row : backEnd.table("opCabinets")) {
            JSONObject cabinet = (JSONObject) row;
            if (vendorId.equals(cabinet.getString("vendorId")) && cabinet.getIntValue("cabinetId") == body.getIntValue("cabinetId")) {
                return cabinet;
            }
        }
        throw new BackEnd.Refusal(4002, "机柜不存在");
    }

    /** Since the last heartbeat, in ms; a machine never seen online counts from the epoch. */
    private static long lastOnlineInterval(JSONObject state) {
        Long minutes = state.getLong("offlineMinutes");
        return minutes == null ? System.currentTimeMillis() : minutes * 60000L;
    }

    /** 1 online (a heartbeat within two minutes), 0 offline, -1 never activated. */
    private static int isOnline(JSONObject state) {
        Long minutes = state.getLong("offlineMinutes");
        return minutes == null ? -1 : minutes < 2 ? 1 : 0;
    }

    private static List<JSONObject> slots(BackEnd backEnd, String vendorId) {
        List<JSONObject> slots = new ArrayList<>();
        for (Object row : backEnd.table("opSlots")) {
            if (vendorId.equals(((JSONObject) row).getString("vendorId"))) {
                slots.add((JSONObject) row);
            }
        }
        return slots;
    }

    /** The slots of the machines in vendorIds, or of all machines when the list is empty. */
    private static List<JSONObject> chosenSlots(BackEnd backEnd, JSONObject body) {
        JSONArray ids = body.getJSONArray("vendorIds");
        List<JSONObject> slots = new ArrayList<>();
        for (Object row : backEnd.table("opSlots")) {
            if (ids == null || ids.isEmpty() || ids.contains(((JSONObject) row).getString("vendorId"))) {
                slots.add((JSONObject) row);
            }
        }
        return slots;
    }

    private static int emptyCount(List<JSONObject> slots) {
        int empty = 0;
        for (JSONObject slot : slots) {
            if (slot.getIntValue("remain") < 1) {
                empty++;
            }
        }
        return empty;
    }

    /** As the machines' own clocks read it, in China's time. */
    private static String time(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(millis));
    }
}
