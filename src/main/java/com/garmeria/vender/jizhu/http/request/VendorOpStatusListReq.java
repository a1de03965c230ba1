/*
 * Request whose only field is the current user id, taken at construction.
 */
package com.garmeria.vender.jizhu.http.request;

import com.garmeria.vender.jizhu.util.UserUtil;

public class VendorOpStatusListReq extends BaseReq {
    public int userId = UserUtil.getUid();
}
