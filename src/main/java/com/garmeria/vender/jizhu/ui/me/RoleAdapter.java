/*
 * Shows a list of roles in a RecyclerView and marks each chosen role with a visible icon. Tapping
 * a row makes that role the only chosen one, matched by role name, then rebinds all rows, passes
 * the role to the caller's listener and dismisses the dialog given at construction. The role list
 * is held by reference and its isChoose flags are changed in place, so the caller sees the new
 * selection.
 */
package com.garmeria.vender.jizhu.ui.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.view.RoleDialog;
import com.garmeria.vender.jizhu.vo.Role;

import java.util.List;

public class RoleAdapter extends RecyclerView.Adapter<RoleAdapter.RoleRecyclerViewHolder> {
    /**
     * Held by reference, not copied, so the isChoose flags set in the click handler are visible to
     * whoever supplied the list.
     */
    private List<Role> list;
    private OnClickListener onClickListener;
    private RoleDialog dialog;

    public interface OnClickListener {

        void onClick(Role role);
    }

    /**
     * The listener and the dialog must be non-null, because every row click calls both of them.
     */
    public RoleAdapter(Context context, List<Role> list, OnClickListener onClickListener, RoleDialog dialog) {
        this.list = list;
        this.onClickListener = onClickListener;
        this.dialog=dialog;
    }


    @Override
    public RoleRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RoleRecyclerViewHolder holder = new RoleRecyclerViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_role, null));

        return holder;
    }

    @Override
    public void onBindViewHolder(RoleRecyclerViewHolder holder, int position) {
        // Both visibility branches are set because holders are reused, and a recycled row must not
        // keep the previous item's icon.
        Role item = list.get(position);
        holder.tv_roleName.setText(item.roleName);
        if(item.isChoose){
            holder.iv_roleName.setVisibility(View.VISIBLE);
        }else{
            holder.iv_roleName.setVisibility(View.GONE);
        }
        holder.ll_item_role.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Selection is matched by roleName, not by position, so two roles with the same
                // name would both become chosen. Example: for [A, B, C], tapping B sets A=false,
                // B=true, C=false.
                for (int i=0;i<list.size();i++){
                    Role role =list.get(i);
                    if (item.roleName.equals(role.roleName)){
                        list.get(i).isChoose=true;
                    }else{
                        list.get(i).isChoose=false;
                    }
                }
                // Rebinds every visible row so the icons show the new flags before the listener
                // runs and the dialog closes.
                notifyDataSetChanged();
                onClickListener.onClick(item);
                dialog.dismiss();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    public static class RoleRecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tv_roleName;
        ImageView iv_roleName;
        LinearLayout ll_item_role;
        /**
         * Looks up the three child views once per holder, so binding never searches the view tree
         * again.
         */
        public RoleRecyclerViewHolder(View itemView) {
            super(itemView);
            tv_roleName = (TextView) itemView.findViewById(R.id.tv_roleName);
            iv_roleName = (ImageView) itemView.findViewById(R.id.iv_roleName);
            ll_item_role = (LinearLayout) itemView.findViewById(R.id.ll_item_role);
        }
    }

}
