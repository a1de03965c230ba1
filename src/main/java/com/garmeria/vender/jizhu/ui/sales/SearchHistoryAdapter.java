/*
 * Shows past goods searches as a RecyclerView list of titles and reports a tapped title back to
 * the caller through OnSearchClickListener, passing the whole item. The list reference is replaced
 * by notifyDataSetChanged(List), and a null list yields an empty view.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.GoodsSearchResp;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchResultHolder> {

    private List<GoodsSearchResp.Data> mSearchList;
    private OnSearchClickListener mListener;

    public SearchHistoryAdapter(List<GoodsSearchResp.Data> searchList, OnSearchClickListener listener) {
        mSearchList = searchList;
        mListener = listener;
    }

    public void notifyDataSetChanged(List<GoodsSearchResp.Data> searchList) {
        mSearchList = searchList;
        notifyDataSetChanged();
    }

    @Override
    public SearchResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout_* attributes are not applied
        // against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choosegoods_recently_search_history, null);
        return new SearchResultHolder(v);
    }

    @Override
    public void onBindViewHolder(SearchResultHolder holder, int position) {
        // item is final so the click listener created below captures this row's object; a fresh
        // listener is attached on every bind, so a recycled holder reports its current row.
        final GoodsSearchResp.Data item = mSearchList.get(position);
        holder.tvGoodsName.setText(item.title);
        holder.tvGoodsName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener passed to the constructor may be null, in which case taps are
                // ignored.
                if (mListener != null) {
                    mListener.onClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSearchList == null ? 0 : mSearchList.size();
    }

    public static class SearchResultHolder extends RecyclerView.ViewHolder {
        private TextView tvGoodsName;

        public SearchResultHolder(View v) {
            super(v);
            tvGoodsName = (TextView) v.findViewById(R.id.tv_history_name);
        }
    }

    /**
     * Callback receiving the tapped entry exactly as it sits in the adapter's list.
     */
    public interface OnSearchClickListener {
        void onClick(GoodsSearchResp.Data item);
    }
}
