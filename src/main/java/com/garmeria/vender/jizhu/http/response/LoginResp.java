/*
 * Login result: user name, phone, token, uid and the user's roles, each a name and tag pair.
 */
package com.garmeria.vender.jizhu.http.response;

import java.util.List;

public class LoginResp extends BaseJsonResp {
    public String name;
    public String phone;
    public String token;
    public int uid;
    public List<Roles> roleList;

    public class Roles{
        public String roleName;
        public String roleTag;

    }

}
