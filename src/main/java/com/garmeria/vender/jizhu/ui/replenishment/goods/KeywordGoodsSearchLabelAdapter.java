/*
 * Shows keyword strings, one TextView per row, and reports the tapped keyword to an optional
 * listener. Callers swap the data through notifyDataSetChanged(List), which replaces the list and
 * redraws every row; a null list shows no rows.
 */
package com.garmeria.vender.jizhu.ui.replenishment.goods;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;

import java.util.List;

public class KeywordGoodsSearchLabelAdapter extends RecyclerView.Adapter<KeywordGoodsSearchLabelAdapter.SearchResultHolder> {

    private List<String> mSearchList;
    private OnSearchClickListener mListener;

    public KeywordGoodsSearchLabelAdapter(List<String> searchList, OnSearchClickListener listener){
        mSearchList = searchList;
        mListener = listener;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it appear at the
     * next refresh.
     */
    public void notifyDataSetChanged(List<String> searchList){
        mSearchList = searchList;
        notifyDataSetChanged();
    }

    @Override
    public SearchResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choosegoods_recently_search_history,
                null);
        return new SearchResultHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchResultHolder holder, int position) {
        final String item = mSearchList.get(position);

        holder.tvGoodsName.setText(item);
        // A new listener is set on every bind, so a recycled holder reports the keyword at its
        // current position, not one from an earlier binding.
        holder.tvGoodsName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps are ignored.
                if (null != mListener) {
                    mListener.onClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows nothing instead of failing.
        return mSearchList == null ? 0 : mSearchList.size();
    }

    public static class SearchResultHolder extends RecyclerView.ViewHolder {

        private TextView tvGoodsName;

        public SearchResultHolder(View view) {
            super(view);

            tvGoodsName = (TextView) view.findViewById(R.id.tv_history_name);
        }
    }

    public interface OnSearchClickListener {

        void onClick(String keyword);

    }
}
