/*
 * Keeps the signed-in user's session values in PreferencesUtil under one string key each. Getters
 * return the last saved value or a default. login writes token, uid, name and phone from a
 * LoginResp. It then builds comma-joined role name and tag lists from the roles whose tag is one
 * of three accepted values. Logout overwrites part of this state with empty strings and zero.
 */
package com.garmeria.vender.jizhu.util;

import com.garmeria.vender.jizhu.global.Constants;
import com.garmeria.vender.jizhu.http.response.LoginResp;

/**
 * 用户信息控制类
 */
public class UserUtil {

    /**
     * Assigned on every getTokenHead call, but the method returns a freshly built string rather
     * than this field.
     */
    private static String tokenHead;

    /**
     * 功能自述: 保存token
     */
    public static void saveToken( String token ) {
        PreferencesUtil.putString( "token", token );
    }

    /**
     * @return token
     */
    public static String getToken() {
        // Returns the empty string when no token was saved or after Logout.
        return PreferencesUtil.getString( "token", "" );
    }

    public static void saveRoleName( String roleName ) {
        PreferencesUtil.putString( "roleName", roleName );
    }

    public static String getRoleTag() {
        return PreferencesUtil.getString( "roleTag", "" );
    }


    public static void saveRoleTag( String roleTag ) {
        PreferencesUtil.putString( "roleTag", roleTag );
    }

    /**
     * 当天版本的更新提示
     */
    public static String getTodayVersionUpdate() {
        return PreferencesUtil.getString( "TodayVersionUpdate", "" );
    }

    public static void setTodayVersionUpdate( String todayVersionUpdate ) {
        PreferencesUtil.putString( "TodayVersionUpdate", todayVersionUpdate );
    }


    public static void setReminderPushNotifySetting( String setting ) {
        PreferencesUtil.putString( "ReminderPushNotifySetting", setting );
    }

    public static String getReminderPushNotifySetting() {
        return PreferencesUtil.getString( "ReminderPushNotifySetting", "" );
    }

    public static String getAddrLocationTime() {
        return PreferencesUtil.getString( "AddrLocationTime", "" );
    }

    public static void setAddrLocationTime( String time ) {
        PreferencesUtil.putString( "AddrLocationTime", time );
    }

    /**
     * 功能自述: 获取当前角色
     */
    public static String getRoleName() {
        return PreferencesUtil.getString( "roleName", "" );
    }

    /**
     * 功能自述: 保存角色列表
     */
    public static void saveRoleNameList( String roles ) {
        // Tag codes inside the names are replaced with display labels, so a stored name "vd_op" is
        // saved as "运营人员"; roles must be non-null, as replace is called on it directly.
        roles = roles.replace( "vd_owner", "机主" ).replace( "vd_op", "运营人员" ).replace( "vd_vip", "VIP" );
        PreferencesUtil.putString( "roleNameList", roles );
    }

    /**
     * 功能自述: 获取角色列表
     */
    public static String getRoleNameList() {
        return PreferencesUtil.getString( "roleNameList", "" );
    }

    public static String getRoleTagList(  ) {
        return PreferencesUtil.getString( "roleTagList", "" );
    }
    /**
     * 功能自述: 保存角色列表
     */
    public static void saveRoleTagList( String roles ) {
        PreferencesUtil.putString( "roleTagList", roles );
    }

    /**
     * 功能自述:请求头拼接
     */
    public static String getTokenHead() {
        // The stored token is read on each call, so a token saved by login is picked up by the
        // next header built.
        tokenHead = "Bearer " + getToken();
        return "Bearer " + getToken();
    }

    public static void saveUid( int uid ) {
        PreferencesUtil.putInt( "uid", uid );
    }

    public static int getUid() {
        // 0 is both the default and what Logout writes, so "never saved" and "logged out" read
        // back alike.
        return PreferencesUtil.getInt( "uid", 0 );
    }

    /**
     * 功能自述:保存电话号码
     *
     * @param phone 电话号码
     */
    public static void savePhone( String phone ) {
        PreferencesUtil.putString( "phone", phone );
    }

    /**
     * 功能自述:获取电话号码
     */
    public static String getPhone() {
        return PreferencesUtil.getString( "phone", "" );
    }

    /**
     * 功能自述:保存用户姓名
     */
    public static void saveName( String name ) {
        PreferencesUtil.putString( "name", name );
    }

    /**
     * 功能自述:获取姓名
     */
    public static String getName() {
        return PreferencesUtil.getString( "name", "" );
    }

    /**
     * 功能自述:保存是否为调试环境
     */
    public static void saveIsDebug( Boolean isDebug ) {
        PreferencesUtil.putBoolean( "isDebug", isDebug );
    }

    /**
     * 功能自述:获取是否为调试环境
     */
    public static Boolean getIsDebug() {
        // Falls back to Constants.DEBUGDEFAULT until a value has been saved.
        return PreferencesUtil.getBoolean( "isDebug", Constants.DEBUGDEFAULT );
    }

    /**
     * 功能自述:保存用户输入的密码
     */
    public static void savePasswordStr( String password ) {
        PreferencesUtil.putString( "passwordStr", password );
    }

    public static String getPasswordStr() {
        return PreferencesUtil.getString( "passwordStr", "" );
    }


    /**
     * 登录，保存用户信息操作
     */
    public static void login( LoginResp infoDataBean ) {
        saveToken( infoDataBean.token );
        saveUid( infoDataBean.uid );
        saveName( infoDataBean.name );
        savePhone( infoDataBean.phone );
        // Without a role list, token, uid, name and phone are still saved, but both role lists
        // keep their previous values.
        if ( infoDataBean.roleList == null ) {
            return;
        }
        String roleNameList = "";
        String roleTagList = "";
        for ( int i = 0; i < infoDataBean.roleList.size(); i++ ) {
            LoginResp.Roles role = infoDataBean.roleList.get( i );
            // Only these three tags are collected. Example: tags vd_owner, admin and vd_op give a
            // roleTagList of "vd_owner,vd_op" and the matching two names.
            if ( role.roleTag.equals( "vd_owner" ) || role.roleTag.equals( "vd_vip" ) || role.roleTag.equals( "vd_op" ) ) {
                roleNameList += role.roleName + ",";
                roleTagList += role.roleTag + ",";
            }
        }
        // Drops the trailing comma. When no role matched, both strings are empty and neither list
        // is written, so earlier lists stay in place.
        if ( roleNameList.length() > 1 ) {
            roleNameList = roleNameList.substring( 0, roleNameList.length() - 1 );
            roleTagList = roleTagList.substring( 0, roleTagList.length() - 1 );
            saveRoleNameList( roleNameList );
            saveRoleTagList( roleTagList );
        }
    }


    /**
     * 功能自述: 登出删除用户信息数据
     */
    public static void Logout() {

        // Phone, roleTag, the saved password and the debug flag are not reset here.
        saveToken( "" );
        saveUid( 0 );
        saveName( "" );
        saveRoleNameList( "" );
        saveRoleName( "" );
        saveRoleTagList( "" );

    }


}
