/*
 * Binds goods search results to rows with a title and up to three tags, and passes the tapped
 * record to an optional listener. It uses the same row layout and the same three-slot display as
 * the keyword result adapter. The tag order here is capacity, then spec, then the value of the
 * first tag labelled "口味". notifyDataSetChanged(List) replaces the held list and redraws every
 * row.
 */
package com.garmeria.vender.jizhu.ui.replenishment.goods;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.GoodsSearchResp;
import com.garmeria.vender.jizhu.http.response.KeywordGoodsSearchResp;
import com.garmeria.vender.jizhu.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultHolder> {

    private List<GoodsSearchResp.Data> mSearchList;
    private OnSearchClickListener mListener;

    public SearchResultAdapter(List<GoodsSearchResp.Data> searchList, OnSearchClickListener listener){
        mSearchList = searchList;
        mListener = listener;
    }

    /**
     * Keeps the caller's list by reference; later changes made by the caller appear at the next
     * refresh.
     */
    public void notifyDataSetChanged(List<GoodsSearchResp.Data> searchList){
        mSearchList = searchList;
        notifyDataSetChanged();
    }

    @Override
    public SearchResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result,
                null);
        return new SearchResultHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchResultHolder holder, int position) {
        final GoodsSearchResp.Data item = mSearchList.get(position);

        holder.tvGoodsName.setText(item.title);

        // Set again on every bind, so a recycled row reports the item at its current position.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onClick(item);
                }
            }
        });
        // Capacity comes first here, e.g. capacity 500 with unit "ml", an empty spec and a "口味"
        // tag put "500ml" in slot one and the flavour in slot two.
        List<String> tagList = new ArrayList<>();
        if (item.capacityValue != 0) {
            tagList.add(item.capacityValue + item.capacityUnit);
        }
        if (!StringUtil.isEmpty(item.spec)) {
            tagList.add(item.spec);
        }
        // The tags use the TagList type from the keyword search response, and the loop stops at
        // the first matching label, so only one flavour value is added.
        if (item.tagList != null && item.tagList.size() > 0) {
            for (int i = 0; i < item.tagList.size(); i++) {
                KeywordGoodsSearchResp.TagList tag = item.tagList.get(i);
                if (tag.label.equals("口味")) {
                    tagList.add(tag.value);
                    break;
                }
            }
        }
        // All three views get a visibility on every bind because holders are reused; this stops
        // text from an earlier row staying visible.
        if (tagList.size() == 0) {
            holder.tv_tag_name1.setVisibility(View.GONE);
            holder.tv_tag_name2.setVisibility(View.GONE);
            holder.tv_tag_name3.setVisibility(View.GONE);
        } else if (tagList.size() == 1) {
            holder.tv_tag_name1.setVisibility(View.VISIBLE);
            holder.tv_tag_name2.setVisibility(View.GONE);
            holder.tv_tag_name3.setVisibility(View.GONE);
            holder.tv_tag_name1.setText(tagList.get(0));
        } else if (tagList.size() == 2) {
            holder.tv_tag_name1.setVisibility(View.VISIBLE);
            holder.tv_tag_name2.setVisibility(View.VISIBLE);
            holder.tv_tag_name3.setVisibility(View.GONE);
            holder.tv_tag_name1.setText(tagList.get(0));
            holder.tv_tag_name2.setText(tagList.get(1));
        } else if (tagList.size() >= 3) {
            holder.tv_tag_name1.setVisibility(View.VISIBLE);
            holder.tv_tag_name2.setVisibility(View.VISIBLE);
            holder.tv_tag_name3.setVisibility(View.VISIBLE);
            holder.tv_tag_name1.setText(tagList.get(0));
            holder.tv_tag_name2.setText(tagList.get(1));
            holder.tv_tag_name3.setText(tagList.get(2));
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return mSearchList == null ? 0 : mSearchList.size();
    }

    public static class SearchResultHolder extends RecyclerView.ViewHolder {

        private TextView tvGoodsName;
        private LinearLayout llItem;
        private TextView tv_tag_name1;
        private TextView tv_tag_name2;
        private TextView tv_tag_name3;

        public SearchResultHolder(View view) {
            super(view);

            llItem = (LinearLayout) view.findViewById(R.id.llItem);
            tvGoodsName = (TextView) view.findViewById(R.id.tvGoodsName);
            tv_tag_name1 = (TextView) view.findViewById(R.id.tv_tag_name1);
            tv_tag_name2 = (TextView) view.findViewById(R.id.tv_tag_name2);
            tv_tag_name3 = (TextView) view.findViewById(R.id.tv_tag_name3);
        }
    }

    public interface OnSearchClickListener {

        void onClick(GoodsSearchResp.Data data);

    }
}
