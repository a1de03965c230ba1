package com.garmeria.vender.jizhu.ui;

import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.request.LoginReq;
import com.garmeria.vender.jizhu.util.UserUtil;

import java.io.IOException;

/**
 * Logs in on the stand-in and saves the session as LoginActivity does, with the account's first role.
 */
final class Session {

    static void login(String phone) throws IOException {
        UserUtil.login(HttpRequester.getRequester().login(new LoginReq(phone, "123456")).execute().body());
        UserUtil.saveRoleName(UserUtil.getRoleNameList().split(",")[0]);
        UserUtil.saveRoleTag(UserUtil.getRoleTagList().split(",")[0]);
    }
}
