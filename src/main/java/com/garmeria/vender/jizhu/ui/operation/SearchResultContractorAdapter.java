/*
 * Lists contractor search results, each row showing the contractor's name and phone, and passes
 * the tapped record to a listener given at construction. Calling notifyDataSetChanged with a list
 * replaces the shown data and redraws every row.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.KeywordContractorSearchResp;

import java.util.List;

/**
  * @ClassName  SearchResultContractorAdapter
  *
  */
public class SearchResultContractorAdapter extends RecyclerView.Adapter<SearchResultContractorAdapter.SearchResultHolder> {

    private List<KeywordContractorSearchResp.KeywordContractorSearchInfo> mSearchList;

    /**
     * May be null; taps are then ignored.
     */
    private OnSearchClickListener mListener;

    public SearchResultContractorAdapter(List<KeywordContractorSearchResp.KeywordContractorSearchInfo> list, OnSearchClickListener listener){
        mSearchList = list;
        mListener = listener;
    }

    /**
     * The list reference is swapped before the refresh so the rebinding reads the new data; a null
     * list empties the view.
     */
    public void notifyDataSetChanged(List<KeywordContractorSearchResp.KeywordContractorSearchInfo> list){
        mSearchList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public SearchResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the line search adapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_line_result, null);
        return new SearchResultHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchResultHolder holder, int position) {
        final KeywordContractorSearchResp.KeywordContractorSearchInfo item = mSearchList.get(position);
        holder.tvName.setText(item.contractorName);
        // Width and phone visibility are set on every bind, so a recycled row always has this
        // adapter's form.
        holder.tvName.setEms(6);
        holder.tvPhone.setText(item.phone);
        holder.tvPhone.setVisibility(View.VISIBLE);

        // The item is final so the listener captures this row's record; the listener is replaced
        // on each bind, so a recycled row reports its current record.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null){
                    mListener.onClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mSearchList == null){
            return 0;
        }
        return mSearchList.size();
    }

    public static class SearchResultHolder extends RecyclerView.ViewHolder{
        private LinearLayout llItem;
        private TextView tvName, tvPhone;

        public SearchResultHolder(View view) {
            super(view);
            llItem = view.findViewById(R.id.llItem);
            tvName = view.findViewById(R.id.tvName);
            tvPhone = view.findViewById(R.id.tvPhone);
        }
    }

    /**
     * Callback that receives the record of the tapped row.
     */
    public interface OnSearchClickListener{
        void onClick(KeywordContractorSearchResp.KeywordContractorSearchInfo contractorSearchInfo);
    }
}
