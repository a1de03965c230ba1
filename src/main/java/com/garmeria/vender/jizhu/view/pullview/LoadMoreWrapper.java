package com.garmeria.vender.jizhu.view.pullview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;

/**
 * Wraps a list adapter and adds one footer row after its items. The footer shows the load state:
 * a spinner while a page is loading, nothing while more pages remain, "no more data" at the end.
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 正在加载
    private static final int LOADING = 1;
    // 加载完成, 还有下一页
    private static final int LOADING_COMPLETE = 2;
    // 加载到底
    private static final int LOADING_END = 3;
    // Kept away from the inner adapter's view types
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    private RecyclerView.Adapter mAdapter;
    private int loadState = LOADING_COMPLETE;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
        // The screen refreshes rows through the inner adapter, while only this wrapper is attached
        // to the list, so the inner adapter's changes are passed on.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // Only onChanged is passed on. The observer's range callbacks do nothing, so the inner
            // adapter has to call notifyDataSetChanged for its changes to reach the list.
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position. With 20 inner items, positions 0 to 19 are inner
        // rows and 20 is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        return mAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            return new FootViewHolder(view);
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only this wrapper makes FootViewHolders. Inner rows come before the footer, so their
        // positions pass on unchanged.
        if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            switch (loadState) {
                case LOADING:
                    footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE:
                    // INVISIBLE keeps the footer's height, so the rows above it do not move when
                    // loading starts.
                    footViewHolder.pbLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_END:
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.GONE);
                    footViewHolder.llEnd.setVisibility(View.VISIBLE);
                    break;
                // Any other value leaves a holder as it was last bound.
                default:
                    break;
            }
        } else {
            mAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The count is always one more than the inner count, so an empty inner list still shows
        // the footer.
        return mAdapter.getItemCount() + 1;
    }

    /**
     * 1 loading, 2 loaded with more pages left, 3 no more pages.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Rebinds every row, not just the footer.
        notifyDataSetChanged();
    }

    private class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;

        FootViewHolder(View itemView) {
            super(itemView);
            // layout_refresh_footer has to contain these three ids.
            pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
            tvLoading = (TextView) itemView.findViewById(R.id.tv_loading);
            llEnd = (LinearLayout) itemView.findViewById(R.id.ll_end);
        }
    }
}
