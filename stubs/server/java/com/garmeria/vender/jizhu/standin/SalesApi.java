package com.garmeria.vender.jizhu.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in back end's endpoints of the sales area: the sales overview and statistics, the
 * machine list, the goods search, and a machine's orders and their details, all from the orders of
 * sales.json. An order's times there are "days from today HH:mm:ss" and become dates when the
 * stand-in starts. Fees are in cents at the goods' prices; an order's pay is its price less its
 * discount, money-off and points. Order status: 0 unpaid, 1 paid, 2 shipping, 3 ship failed,
 * 4 shipped, 5 refunding, 6 refund failed, 7 refunded (the codes as the screens read them); 1, 2
 * and 4 count as sales. Pay type 1 is cash. Machines rank by takings, goods by count.
 */
class SalesApi {

    private static final List<Integer> SOLD = Arrays.asList(1, 2, 4);
    private static final String[] PAY_MODES = {"", "现金", "微信支付", "支付宝"};
    private static final String[] TIMES = {"bookTime", "payTime", "shipTime", "refundTime"};

    static void register(BackEnd backEnd) {
        for (Object row : backEnd.table("orders")) {
            JSONObject order = (JSONObject) row;
            for (String field : TIMES) {
                String time = order.getString(field);
                if (time != null && time.matches("-?\\d+ .*")) {
                    Calendar day = Calendar.getInstance();
                    day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(time.substring(0, time.indexOf(' '))));
                    order.put(field, format(day, "yyyy-MM-dd") + time.substring(time.indexOf(' ')));
                }
            }
        }
        backEnd.on("jz/sale/overview", call -> {
            Calendar from = Calendar.getInstance();
            Calendar to = Calendar.getInstance();
            switch (call.body.getIntValue("viewType")) {
                case 1:
                    from.add(Calendar.DAY_OF_MONTH, -1);
                    to.add(Calendar.DAY_OF_MONTH, -1);
                    break;
                case 2:
                    from.set(Calendar.DAY_OF_MONTH, 1);
                    break;
                case 3:
                    from.set(Calendar.DAY_OF_MONTH, 1);
                    from.add(Calendar.MONTH, -1);
                    to.set(Calendar.DAY_OF_MONTH, 1);
                    to.add(Calendar.DAY_OF_MONTH, -1);
                    break;
                default:
                    break;
            }
            JSONObject query = BackEnd.json("startDate", Integer.parseInt(format(from, "yyyyMMdd")),
                    "endDate", Integer.parseInt(format(to, "yyyyMMdd")));
            List<JSONObject> sales = sales(backEnd, query);
            List<JSONObject> vendors = byVendor(backEnd, sales);
            vendors.sort(Comparator.comparingInt(v -> -v.getIntValue("totalFee")));
            List<JSONObject> goods = byGoods(backEnd, sales);
            goods.sort(Comparator.comparingInt(g -> -g.getIntValue("totalNum")));
            return BackEnd.json("data", BackEnd.json("summary", totals(backEnd, sales),
                    "vendorRank", vendors.subList(0, Math.min(3, vendors.size())),
                    "goodsRank", goods.subList(0, Math.min(3, goods.size()))));
        });
        backEnd.on("jz/sale/query/vendor", call -> {
            List<JSONObject> sales = sales(backEnd, call.body);
            List<JSONObject> rows = byVendor(backEnd, sales);
            rows.sort(Comparator.comparingInt(v -> (call.body.getIntValue("sortWay") == 1 ? 1 : -1) * v.getIntValue("totalFee")));
            JSONObject data = totals(backEnd, sales);
            data.put("vendorList", BackEnd.page(rows, call.body));
            return BackEnd.json("data", data);
        });
        backEnd.on("jz/sale/query/goods", call -> {
            List<JSONObject> sales = sales(backEnd, call.body);
            List<JSONObject> rows = byGoods(backEnd, sales);
            rows.sort(Comparator.comparingInt(g -> (call.body.getIntValue("sortWay") == 1 ? 1 : -1) * g.getIntValue("totalNum")));
            JSONObject data = totals(backEnd, sales);
            data.put("goodsList", BackEnd.page(rows, call.body));
            return BackEnd.json("data", data);
        });
        backEnd.on("jz/sale/query/date", call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Map.Entry<String, List<JSONObject>> day : group(sales(backEnd, call.body), "bookTime").entrySet()) {
                JSONObject total = totals(backEnd, day.getValue());
                rows.add(BackEnd.json("countDate", day.getKey(), "totalFee", total.get("totalFee"), "totalNum", total.get("totalNum")));
            }
            rows.sort(Comparator.comparing((JSONObject d) -> d.getString("countDate")).reversed());
            return BackEnd.json("data", BackEnd.json("dateList", BackEnd.page(rows, call.body)));
        });
        backEnd.on("jz/sale/query/total", call -> {
            // The totals are asked for one of the statistics' views.
            if (!Arrays.asList("vendor", "date", "goods").contains(call.body.getString("queryType"))) {
                throw new BackEnd.Refusal(1201, "查询类型错误");
            }
            return BackEnd.json("data", totals(backEnd, sales(backEnd, call.body)));
        });
        backEnd.on("jz/oper/vendor/list/brief", call -> {
            JSONArray lines = new JSONArray();
            for (Object line : backEnd.table("lines")) {
                JSONObject l = (JSONObject) line;
                lines.add(BackEnd.json("lineId", l.get("lineId"), "lineName", l.get("lineName"), "isDefault", l.getIntValue("isDefault")));
            }
            JSONArray machines = new JSONArray();
            for (Object machine : backEnd.table("machines")) {
                JSONObject m = (JSONObject) machine;
                machines.add(BackEnd.json("vendorId", m.get("vendorId"), "vendorName", m.get("vendorName"), "lineId", m.get("lineId"),
                        "address", m.get("address"), "latitude", m.get("latitude"), "longitude", m.get("longitude")));
            }
            return BackEnd.json("data", BackEnd.json("lineList", lines, "vendorList", machines));
        });
        backEnd.on("jz/oper/vendor/order/list", call -> {
            int status = call.body.getIntValue("status");
            String start = call.body.getString("startTime");
            String end = call.body.getString("endTime");
            List<JSONObject> rows = new ArrayList<>();
            for (Object row : backEnd.table("orders")) {
                JSONObject o = (JSONObject) row;
                String time = o.getString("bookTime").replaceAll("\\D", "");
                if (o.getString("vendorId").equals(call.body.getString("vendorId"))
                        && (status == -1 || o.getIntValue("status") == status)
                        && (start == null || start.isEmpty() || time.compareTo(start) >= 0)
                        && (end == null || end.isEmpty() || time.compareTo(end) < 0)) {
                    JSONObject goods = backEnd.find("goods", "goodsId", o.get("goodsId"));
                    rows.add(BackEnd.json("orderId", o.get("orderId"), "goodsId", o.get("goodsId"),
                            "goodsName", goods.get("goodsName"), "goodsImage", goods.get("goodsImg"),
                            "goodsPrice", goods.get("price"), "payMode", PAY_MODES[o.getIntValue("payType")],
                            "status", o.get("status"), "bookTime", o.get("bookTime")));
                }
            }
            rows.sort(Comparator.comparing((JSONObject o) -> o.getString("bookTime")).reversed());
            return BackEnd.json("data", BackEnd.json("orderList", BackEnd.page(rows, call.body)));
        });
        backEnd.on("jz/oper/vendor/order/detail", call -> {
            JSONObject o = backEnd.find("orders", "orderId", call.body.getString("orderId"));
            if (o == null) {
                throw new BackEnd.Refusal(1202, "订单不存在");
            }
            JSONObject goods = backEnd.find("goods", "goodsId", o.get("goodsId"));
            JSONObject machine = backEnd.find("machines", "vendorId", o.get("vendorId"));
            JSONArray activities = new JSONArray();
            if (o.getIntValue("discountPrice") > 0) {
                activities.add(BackEnd.json("activityType", 1, "reduceValue", o.getIntValue("discountPrice")));
            }
            if (o.getIntValue("reduceValue") > 0) {
                activities.add(BackEnd.json("activityType", 2, "reduceValue", o.getIntValue("reduceValue")));
            }
            JSONObject data = BackEnd.json("orderId", o.get("orderId"), "goodsId", o.get("goodsId"),
                    "goodsName", goods.get("goodsName"), "goodsImage", goods.get("goodsImg"), "goodsPrice", goods.get("price"),
                    "discountPrice", o.getIntValue("discountPrice"), "payScore", o.getIntValue("payScore"),
                    "payFee", payFee(backEnd, o), "payMode", o.get("payType"), "status", o.get("status"),
                    "vendorId", o.get("vendorId"), "vendorName", machine.get("vendorName"), "vendorAddress", machine.get("address"),
                    "slotName", o.get("slotName"), "activityList", activities);
            for (String field : TIMES) {
                data.put(field, o.get(field));
            }
            return BackEnd.json("data", data);
        });
    }

    /** The sold orders between the query's startDate and endDate (yyyyMMdd, both included), of its
     * goodsId (0: all) and its vendorIds (none: all). */
    private static List<JSONObject> sales(BackEnd backEnd, JSONObject query) {
        List<JSONObject> sales = new ArrayList<>();
        int goodsId = query.getIntValue("goodsId");
        JSONArray vendorIds = query.getJSONArray("vendorIds");
        for (Object row : backEnd.table("orders")) {
            JSONObject o = (JSONObject) row;
            int day = Integer.parseInt(o.getString("bookTime").substring(0, 10).replace("-", ""));
            if (SOLD.contains(o.getIntValue("status")) && day >= query.getIntValue("startDate") && day <= query.getIntValue("endDate")
                    && (goodsId == 0 || goodsId == o.getIntValue("goodsId"))
                    && (vendorIds == null || vendorIds.contains(o.getString("vendorId")))) {
                sales.add(o);
            }
        }
        return sales;
    }

    private static JSONObject totals(BackEnd backEnd, List<JSONObject> orders) {
        int cashFee = 0, cashNum = 0, notCashFee = 0, notCashNum = 0, paid = 0;
        for (JSONObject o : orders) {
            int price = backEnd.find("goods", "goodsId", o.get("goodsId")).getIntValue("price");
            if (o.getIntValue("payType") == 1) {
                cashFee += price;
                cashNum++;
            } else {
                notCashFee += price;
                notCashNum++;
            }
            paid += payFee(backEnd, o);
        }
        return BackEnd.json("totalFee", cashFee + notCashFee, "totalNum", cashNum + notCashNum, "totalFeeAft", paid,
                "cashFee", cashFee, "cashNum", cashNum, "notCashFee", notCashFee, "notCashNum", notCashNum);
    }

    private static int payFee(BackEnd backEnd, JSONObject o) {
        return backEnd.find("goods", "goodsId", o.get("goodsId")).getIntValue("price")
                - o.getIntValue("discountPrice") - o.getIntValue("reduceValue") - o.getIntValue("payScore");
    }

    private static List<JSONObject> byVendor(BackEnd backEnd, List<JSONObject> sales) {
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> e : group(sales, "vendorId").entrySet()) {
            JSONObject total = totals(backEnd, e.getValue());
            rows.add(BackEnd.json("vendorId", e.getKey(), "vendorName", backEnd.find("machines", "vendorId", e.getKey()).get("vendorName"),
                    "totalFee", total.get("totalFee"), "totalNum", total.get("totalNum")));
        }
        return rows;
    }

    private static List<JSONObject> byGoods(BackEnd backEnd, List<JSONObject> sales) {
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> e : group(sales, "goodsId").entrySet()) {
            JSONObject total = totals(backEnd, e.getValue());
            JSONObject goods = backEnd.find("goods", "goodsId", e.getKey());
            rows.add(BackEnd.json("goodsId", goods.get("goodsId"), "goodsName", goods.get("goodsName"), "goodsImage", goods.get("goodsImg"),
                    "totalFee", total.get("totalFee"), "totalNum", total.get("totalNum")));
        }
        return rows;
    }

    /** The orders by the field's value (by day for bookTime), in the order they come. */
    private static Map<String, List<JSONObject>> group(List<JSONObject> orders, String field) {
        Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
        for (JSONObject o : orders) {
            String key = field.equals("bookTime") ? o.getString(field).substring(0, 10) : o.getString(field);
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(o);
        }
        return groups;
    }

    private static String format(Calendar day, String pattern) {
        return new SimpleDateFormat(pattern).format(day.getTime());
    }
}
