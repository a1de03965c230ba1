/*
 * Plain holder for one role: name, tag, and whether chosen.
 */
package com.garmeria.vender.jizhu.vo;

/**
 * 角色: 名称, 标识(vd_owner/vd_vip/vd_op)以及是否选中
 */
public class Role {
    public String roleName;
    public String roleTag;
    public boolean isChoose;
}
