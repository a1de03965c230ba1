/*
 * Lists line search results by name and hands the tapped record to a listener given at
 * construction. It uses the contractor adapter's row layout but fills only the name. Calling
 * notifyDataSetChanged with a new list swaps the data and redraws all rows.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.KeywordLineSearchResp;

import java.util.List;

public class SearchResultLineAdapter extends RecyclerView.Adapter<SearchResultLineAdapter.SearchResultHolder> {

    private List<KeywordLineSearchResp.KeywordLineSearchInfo> mSearchList;

    private OnSearchClickListener mListener;

    public SearchResultLineAdapter(List<KeywordLineSearchResp.KeywordLineSearchInfo> list, OnSearchClickListener listener){
        mSearchList = list;
        mListener = listener;
    }

    /**
     * The new list is stored before the refresh; null shows no rows.
     */
    public void notifyDataSetChanged(List<KeywordLineSearchResp.KeywordLineSearchInfo> list){
        mSearchList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public SearchResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_line_result, null);
        return new SearchResultHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchResultHolder holder, int position) {
        final KeywordLineSearchResp.KeywordLineSearchInfo item = mSearchList.get(position);
        // Only the name view is bound; nothing else in the row is touched here.
        holder.tvName.setText(item.lineName);

        // The listener is replaced on each bind, so a recycled row reports the record it now
        // shows.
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
        // A null list counts as empty.
        if (mSearchList == null){
            return 0;
        }
        return mSearchList.size();
    }

    public static class SearchResultHolder extends RecyclerView.ViewHolder{
        private LinearLayout llItem;
        private TextView tvName;

        public SearchResultHolder(View view) {
            super(view);
            llItem = view.findViewById(R.id.llItem);
            tvName = view.findViewById(R.id.tvName);
        }
    }

    /**
     * Callback that receives the tapped line record.
     */
    public interface OnSearchClickListener{
        void onClick(KeywordLineSearchResp.KeywordLineSearchInfo lineSearchInfo);
    }
}
