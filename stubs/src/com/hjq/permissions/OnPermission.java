// Stand-in for XXPermissions (old pre-AndroidX API, com.hjq.permissions.OnPermission): a small working
// replacement with only the members this app calls.
package com.hjq.permissions;

import java.util.List;

/**
 * The outcome of XXPermissions.request.
 */
public interface OnPermission {

    /**
     * Called with the permissions held; isAll is true when every asked permission is held.
     */
    void hasPermission(List<String> granted, boolean isAll);

    /**
     * Called with the permissions still missing; quick is true when one of them was denied for good
     * (don't ask again), so only the system settings can grant it now.
     */
    void noPermission(List<String> denied, boolean quick);
}
