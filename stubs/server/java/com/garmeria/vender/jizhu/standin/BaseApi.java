package com.garmeria.vender.jizhu.standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/**
 * The stand-in back end's account endpoints: log in, the SMS code, the password reset and the push id.
 */
class BaseApi {

    private static final Random RANDOM = new Random();

    static void register(BackEnd backEnd) {
        backEnd.onOpen("mng/login", call -> {
            JSONObject account = backEnd.find("accounts", "phone", call.body.getString("account"));
            if (account == null || !account.getString("password").equals(call.body.getString("password"))) {
                throw new BackEnd.Refusal(1001, "账号或密码错误");
            }
            JSONObject reply = new JSONObject();
            reply.put("token", backEnd.newToken(account.getString("phone")));
            reply.put("uid", account.getIntValue("uid"));
            reply.put("name", account.getString("name"));
            reply.put("phone", account.getString("phone"));
            reply.put("roleList", account.getJSONArray("roleList"));
            return reply;
        });
        backEnd.onOpen("mng/user/login/code", call -> {
            String phone = call.body.getString("phone");
            if (backEnd.find("accounts", "phone", phone) == null) {
                throw new BackEnd.Refusal(1002, "该手机号未注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            backEnd.table("smsCodes").add(BackEnd.json("phone", phone, "code", code));
            return null;
        });
        backEnd.onOpen("mng/user/password/reset", call -> {
            String phone = call.body.getString("phone");
            JSONObject sent = null;
            for (Object row : backEnd.table("smsCodes")) {
                if (phone != null && phone.equals(((JSONObject) row).getString("phone"))) {
                    sent = (JSONObject) row;
                }
            }
            if (sent == null || !sent.getString("code").equals(call.body.getString("code"))) {
                throw new BackEnd.Refusal(1003, "验证码错误");
            }
            backEnd.find("accounts", "phone", phone).put("password", call.body.getString("password"));
            return null;
        });
        backEnd.on("jz/oper/setting/push", call -> {
            call.account.put("clientId", call.body.getString("clientId"));
            return null;
        });
    }
}
