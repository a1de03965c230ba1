package com.garmeria.vender.jizhu.ui.operation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.view.ConfirmListDialog;

import java.util.List;

/**
 * Rows of the list dialog. Tapping a row makes it the only chosen entry, stamps it with the
 * dialog's txtPosition and reports it; the dialog stays open until its OK button.
 */
public class DialogListAdapter extends RecyclerView.Adapter<DialogListAdapter.DialogListViewHolder> {
    /**
     * May be null until the dialog passes a real list; getItemCount then reports no rows.
     */
    private List<DialogListEntity> list;
    private int txtPosition;
    private OnClickListener onClickListener;

    public interface OnClickListener {

        void onClick(DialogListEntity data);
    }

    // The dialog first builds an adapter before its fields are set, so the arguments may be null
    // here; they are only used once rows exist. Closing is left to the dialog's OK button.
    public DialogListAdapter(Context context, List<DialogListEntity> list, int txtPosition, OnClickListener onClickListener, ConfirmListDialog dialog) {
        this.list = list;
        this.txtPosition = txtPosition;
        this.onClickListener = onClickListener;
    }

    @Override
    public DialogListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DialogListViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_list, parent, false));
    }

    @Override
    public void onBindViewHolder(DialogListViewHolder holder, int position) {
        // The list is non-null here, since rows exist only when getItemCount is above 0.
        final DialogListEntity item = list.get(position);
        holder.tv_name.setText(item.name);
        if (item.isChoose) {
            holder.iv_choose.setVisibility(View.VISIBLE);
        } else {
            holder.iv_choose.setVisibility(View.GONE);
        }
        holder.ll_item_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries are compared by identity, so two options with the same name are still
                // chosen apart. Exactly one entry ends up chosen.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isChoose = list.get(i) == item;
                }
                // The OK handler reads it to know which row the choice is for.
                item.txtPosition = txtPosition;
                notifyDataSetChanged();
                // The listener sees the item only after the choice and txtPosition are set.
                onClickListener.onClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty dialog rather than failing.
        return list == null ? 0 : list.size();
    }

    public static class DialogListViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_choose;
        LinearLayout ll_item_dialog;

        public DialogListViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_choose = (ImageView) itemView.findViewById(R.id.iv_choose);
            ll_item_dialog = (LinearLayout) itemView.findViewById(R.id.ll_item_dialog);
        }
    }

}
