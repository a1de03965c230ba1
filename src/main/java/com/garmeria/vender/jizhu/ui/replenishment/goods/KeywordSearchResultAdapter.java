/*
 * Binds keyword search results to rows that show the goods title and up to three tag labels, and
 * passes the tapped result to an optional listener. Tags are built for each row in a fixed order:
 * the value of the first tag labelled "口味", then capacity with its unit, then spec. Missing values
 * are skipped and the unused tag views are hidden. notifyDataSetChanged(List) swaps the list, and
 * setGVData separately fills a GridView with plain strings through its own CommonAdapter.
 */
package com.garmeria.vender.jizhu.ui.replenishment.goods;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.response.KeywordGoodsSearchResp;
import com.garmeria.vender.jizhu.ui.base.GridSpacingItemDecoration;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.view.CommonAdapter;
import com.garmeria.vender.jizhu.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class KeywordSearchResultAdapter extends RecyclerView.Adapter<KeywordSearchResultAdapter.SearchResultHolder> {

    private GridSpacingItemDecoration mItemDecoration;
    /**
     * Used only by setGVData, which needs a context to build its grid adapter.
     */
    private Context mContext;
    private List<KeywordGoodsSearchResp.KeywordGoodsSearchInfo> mSearchList;
    private OnSearchClickListener mListener;

    public KeywordSearchResultAdapter(Context context,
        List<KeywordGoodsSearchResp.KeywordGoodsSearchInfo> searchList, OnSearchClickListener listener){
        mItemDecoration = new GridSpacingItemDecoration(14, context.getResources().getDimensionPixelSize(
            R.dimen.size_14), true);
        mSearchList = searchList;
        mListener = listener;
        mContext = context;
    }

    public void notifyDataSetChanged(List<KeywordGoodsSearchResp.KeywordGoodsSearchInfo> searchList){
        mSearchList = searchList;
        notifyDataSetChanged();
    }

    @Override
    public SearchResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, null);
        return new SearchResultHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchResultHolder holder, int position) {
        final KeywordGoodsSearchResp.KeywordGoodsSearchInfo item = mSearchList.get(position);

        holder.tvGoodsName.setText(item.title);
        // Built fresh on each bind, so tags from a recycled row never carry over.
        List<String> tagList = new ArrayList<>();
        if (item.tagList != null && item.tagList.size() > 0) {
            // Stops at the first tag labelled "口味", so at most one such value is added even when
            // several tags match.
            for (int i = 0; i < item.tagList.size(); i++) {
                KeywordGoodsSearchResp.TagList tag = item.tagList.get(i);
                if (tag.label.equals("口味")) {
                    tagList.add(tag.value);
                    break;
                }
            }
        }
        // A capacity of 0 adds no tag; otherwise value and unit are joined with no space, e.g. an
        // int 330 with unit "ml" gives "330ml".
        if (item.capacityValue != 0) {
            tagList.add(item.capacityValue + item.capacityUnit);
        }
        // Spec is added only when StringUtil.isEmpty rejects it.
        if (!StringUtil.isEmpty(item.spec)) {
            tagList.add(item.spec);
        }
        // Each branch sets the visibility of all three views because holders are reused, e.g. a
        // row with only a capacity shows tag one and hides tags two and three even if an earlier
        // row filled them.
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

        // Set on the whole row layout, so a tap anywhere in the row reports this result, captured
        // at bind time.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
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

        void onClick(KeywordGoodsSearchResp.KeywordGoodsSearchInfo info);

    }

    /**
     * Works apart from the RecyclerView data: each call builds a new adapter over listData, writes
     * each string into tv_history_name, and replaces whatever adapter the grid had before.
     */
    public void setGVData(List<String> listData, GridView gv_keyword_search_history) {
        CommonAdapter<String> adapter = new CommonAdapter<String>(mContext, listData,
                R.layout.item_choosegoods_recently_search_history) {
            @Override
            public void convert(ViewHolder holder, String s) {
                holder.setText(R.id.tv_history_name, s);
            }
        };
        gv_keyword_search_history.setAdapter(adapter);
    }
}
