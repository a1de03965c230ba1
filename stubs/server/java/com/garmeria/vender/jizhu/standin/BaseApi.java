package com.garmeria.vender.jizhu.standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;

/**
 * The stand-in back end's account endpoints: log in, the SMS code, the password reset, the push id and
 * log out; the version check with the apk download, and the common-questions page.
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
        backEnd.on("mng/logout", call -> {
            // The account's tokens end, so a later request with one gets 401.
            backEnd.tokens.values().removeIf(call.account.getString("phone")::equals);
            return null;
        });
        backEnd.onOpen("app/update/newest", call -> {
            JSONObject newest = null;
            for (Object row : backEnd.table("versions")) {
                JSONObject version = (JSONObject) row;
                if (version.getString("type").equals(call.body.getString("type"))
                        && (newest == null || version.getIntValue("version") > newest.getIntValue("version"))) {
                    newest = version;
                }
            }
            // No data when the app already has the newest version.
            if (newest == null || newest.getIntValue("version") <= call.body.getIntValue("version")) {
                return null;
            }
            return BackEnd.json("data", newest);
        });
        // The apk: a file of the stand-in's own, not one signed with the app's key.
        byte[] apk = Arrays.copyOf("stand-in apk".getBytes(StandardCharsets.UTF_8), 64 * 1024);
        backEnd.file("app/update/download", apk);
        backEnd.file("h5/common_question.html", ("<html><head><meta charset=\"utf-8\"><title>常见问题</title></head>"
                + "<body><h3>忘记密码怎么办？</h3><p>在登录页点击“忘记密码”，用手机验证码重置。</p>"
                + "<h3>如何切换角色？</h3><p>在“我的”页点击当前角色，选择要切换的角色。</p></body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }
}
