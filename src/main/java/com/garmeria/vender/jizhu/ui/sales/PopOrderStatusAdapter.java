/*
 * Shows a list of integer order-status codes as tappable text rows and reports which one was
 * tapped. The codes come from the constructor or notifyDataSetChanged(List). onBindViewHolder
 * turns each code into a label through getStatus, and a click hands the code together with the
 * label shown to the OnItemClickListener.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;

import java.util.List;

/**
 * 订单状态选择列表
 */
public class PopOrderStatusAdapter extends RecyclerView.Adapter<PopOrderStatusAdapter.SearchResultHolder> {

    private List<Integer> mList;
    private OnItemClickListener mListener;
    private Context mContext;

    public PopOrderStatusAdapter(Context context, List<Integer> list, OnItemClickListener listener) {
        this.mList = list;
        mListener = listener;
        mContext = context;

    }

    /**
     * Keeps the caller's list itself rather than a copy and redraws every row; passing null leaves
     * the adapter with no rows.
     */
    public void notifyDataSetChanged(List<Integer> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public SearchResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_order_status, null);
        SearchResultHolder holder = new SearchResultHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SearchResultHolder holder, int position) {
        final Integer item = mList.get(position);
        // getStatus takes an int, so a null element in the list throws a NullPointerException on
        // unboxing here.
        holder.tvPop.setText(getStatus(item));
        // The listener is replaced on every bind, so a recycled holder reports its current code.
        // The label is read back from the TextView at click time, and with no listener the tap
        // does nothing.
        holder.tvPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClick(item, holder.tvPop.getText().toString());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Maps -1 to the all label and 0 through 7 to their status messages. Any other code gives an
     * empty string, so that row shows no text and reports an empty label when tapped.
     */
    private String getStatus(int status) {
        String name = "";
        switch (status) {
            case -1:
                name = mContext.getString(R.string.all2);
                break;
            case 0:
                name = mContext.getString(R.string.statue_msg_0);
                break;
            case 1:
                name = mContext.getString(R.string.statue_msg_1);
                break;
            case 2:
                name = mContext.getString(R.string.statue_msg_2);
                break;
            case 3:
                name = mContext.getString(R.string.statue_msg_3);
                break;
            case 4:
                name = mContext.getString(R.string.statue_msg_4);
                break;
            case 5:
                name = mContext.getString(R.string.statue_msg_5);
                break;
            case 6:
                name = mContext.getString(R.string.statue_msg_6);
                break;
            case 7:
                name = mContext.getString(R.string.statue_msg_7);
                break;
            default:
                break;
        }
        return name;
    }

    public static class SearchResultHolder extends RecyclerView.ViewHolder {
        private TextView tvPop;

        public SearchResultHolder(View itemView) {
            super(itemView);
            tvPop = (TextView) itemView.findViewById(R.id.tvPop);
        }
    }

    public interface OnItemClickListener {
        void onClick(int id, String text);
    }
}
