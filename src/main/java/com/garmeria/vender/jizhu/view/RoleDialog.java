/*
 * Builds a role-picker dialog from the current user's comma-separated role names and tags in
 * UserUtil. Roles are collected in a fixed order (vd_owner, then vd_vip, then vd_op) and shown in
 * a vertical RecyclerView whose RoleAdapter gets the caller's click listener and this dialog.
 */
package com.garmeria.vender.jizhu.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.ui.me.RoleAdapter;
import com.garmeria.vender.jizhu.util.UserUtil;
import com.garmeria.vender.jizhu.vo.Role;

import java.util.LinkedList;
import java.util.List;

public class RoleDialog extends Dialog {
    private RoleAdapter.OnClickListener onClickListener;
    private RecyclerView rcView_pop_role;
    Context context;
    List<Role> rList;

    public RoleDialog(Context context, RoleAdapter.OnClickListener onClickListener) {
        // The delegated constructor already runs init, so on this path init runs twice and only
        // the second run sees the context and listener set below.
        this(context, R.style.confirm_dialog);
        this.context = context;
        this.onClickListener = onClickListener;
        init();
    }

    public RoleDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }


    public void init() {
        this.setContentView(R.layout.pop_choose_role);
        LinkedList<Role> roleCopies = new LinkedList<>();
        LinkedList<Role> roles = new LinkedList<>();

        // Names and tags are parallel lists paired by index, so a tag without a name at the same
        // index makes name[i] throw.
        String[] name = UserUtil.getRoleNameList().split(",");
        String[] tag = UserUtil.getRoleTagList().split(",");


        // This substring check can pass with no exact tag match, in which case the loop adds
        // nothing.
        if (UserUtil.getRoleTagList().contains("vd_owner")){
            // Example: tags "vd_op,vd_owner" with names "A,B" yield B as owner, then A as op;
            // other tags are never shown.
            for (int i = 0; i < tag.length; i++) {
                if (tag[i].equals("vd_owner")){
                    Role role = new Role();
                    role.roleName = name[i];
                    role.roleTag = "vd_owner";
                    roles.add(role);
                }
            }
        }
        if (UserUtil.getRoleTagList().contains("vd_vip")){
            for (int i = 0; i < tag.length; i++) {
                if (tag[i].equals("vd_vip")){
                    Role role = new Role();
                    role.roleName = name[i];
                    role.roleTag = "vd_vip";
                    roles.add(role);
                }
            }
        }
        if (UserUtil.getRoleTagList().contains("vd_op")){
            for (int i = 0; i < tag.length; i++) {
                if (tag[i].equals("vd_op")){
                    Role role = new Role();
                    role.roleName = name[i];
                    role.roleTag = "vd_op";
                    roles.add(role);
                }
            }
        }
        // The adapter receives fresh Role objects with the same name and tag.
        for (int i = 0; i < roles.size(); i++) {
            Role role = new Role();
            role.roleName = roles.get(i).roleName;
            role.roleTag = roles.get(i).roleTag;
            roleCopies.add(role);
        }
        rcView_pop_role = (RecyclerView) findViewById(R.id.rcView_pop_role);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rcView_pop_role.setLayoutManager(manager);
        RoleAdapter adapter = new RoleAdapter(context, roleCopies, onClickListener, this);
        rcView_pop_role.setAdapter(adapter);
    }


}
