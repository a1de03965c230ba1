/*
 * Connects the views of a SalesDetailActivity layout to the activity's fields, and later undoes
 * that. The constructor finds each view by id in source, checks its type and stores it on target.
 * The five views with ids ivLeft, tvDate, tvMachine, tvGoods and tvSort also get a click listener
 * that forwards to target.onViewClicked. unbind is meant to run once after construction: it clears
 * every field set here, detaches those listeners and drops target, and a second call throws.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmeria.vender.jizhu.R;

public class SalesDetailActivity_ViewBinding<T extends SalesDetailActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind; unbind tests it to detect a repeat
     * call.
     */
    protected T target;

    /**
     * The five clickable views are kept here as well because unbind nulls target's fields before
     * it removes the listeners, so by then it cannot reach them through target.
     */
    private View ivLeftView;

    private View tvDateView;

    private View tvMachineView;

    private View tvGoodsView;

    private View tvSortView;

    @UiThread
    public SalesDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's
        // re-enable step has run on the main thread, so a quick double tap calls onViewClicked
        // only once. The clicked view is passed on so the activity can tell the five apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onViewClicked'");
        target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
        tvDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMachine, "field 'tvMachine' and method 'onViewClicked'");
        target.tvMachine = Utils.castView(view, R.id.tvMachine, "field 'tvMachine'", TextView.class);
        tvMachineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvGoods, "field 'tvGoods' and method 'onViewClicked'");
        target.tvGoods = Utils.castView(view, R.id.tvGoods, "field 'tvGoods'", TextView.class);
        tvGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", TextView.class);
        target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tvTotalNum, "field 'tvTotalNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvSort, "field 'tvSort' and method 'onViewClicked'");
        target.tvSort = Utils.castView(view, R.id.tvSort, "field 'tvSort'", TextView.class);
        tvSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Several fields differ from their ids, such as recyclerViewVendor stored in mRcViewVendor
        // and tv_amonut_cash stored in mTvAmonutCash; the quoted description names the field, not
        // the id.
        target.mRcViewVendor = Utils.findRequiredViewAsType(source, R.id.recyclerViewVendor, "field 'mRcViewVendor'", RecyclerView.class);
        target.mRcViewDate = Utils.findRequiredViewAsType(source, R.id.recyclerViewDate, "field 'mRcViewDate'", RecyclerView.class);
        target.mRcViewGoods = Utils.findRequiredViewAsType(source, R.id.recyclerViewGoods, "field 'mRcViewGoods'", RecyclerView.class);
        target.tv_nodata_label = Utils.findRequiredViewAsType(source, R.id.tv_nodata_label, "field 'tv_nodata_label'", TextView.class);
        target.ll_nodata_label = Utils.findRequiredViewAsType(source, R.id.ll_nodata_label, "field 'll_nodata_label'", LinearLayout.class);
        target.mTvAmonutCash = Utils.findRequiredViewAsType(source, R.id.tv_amonut_cash, "field 'mTvAmonutCash'", TextView.class);
        target.mTvAmonutNoncash = Utils.findRequiredViewAsType(source, R.id.tv_amonut_noncash, "field 'mTvAmonutNoncash'", TextView.class);
        target.mTvNumCash = Utils.findRequiredViewAsType(source, R.id.tv_num_cash, "field 'mTvNumCash'", TextView.class);
        target.mTvNumNoncash = Utils.findRequiredViewAsType(source, R.id.tv_num_noncash, "field 'mTvNumNoncash'", TextView.class);
        target.llSalesNum = Utils.findRequiredViewAsType(source, R.id.llSalesNum, "field 'llSalesNum'", LinearLayout.class);
        target.tvDisscountAmount = Utils.findRequiredViewAsType(source, R.id.tvDisscountAmount, "field 'tvDisscountAmount'", TextView.class);
        target.rl_disscount_amount = Utils.findRequiredViewAsType(source, R.id.rl_disscount_amount, "field 'rl_disscount_amount'", RelativeLayout.class);
    }

    /**
     * A subclass overriding unbind must call this version so these fields and listeners are still
     * cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Throws here rather than failing further down on view references that the first call
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.ivLeft = null;
        target.tvDate = null;
        target.tvMachine = null;
        target.tvGoods = null;
        target.tvTotalAmount = null;
        target.tvTotalNum = null;
        target.tvSort = null;
        target.mRcViewVendor = null;
        target.mRcViewDate = null;
        target.mRcViewGoods = null;
        target.tv_nodata_label = null;
        target.ll_nodata_label = null;
        target.mTvAmonutCash = null;
        target.mTvAmonutNoncash = null;
        target.mTvNumCash = null;
        target.mTvNumNoncash = null;
        target.llSalesNum = null;
        target.tvDisscountAmount = null;
        target.rl_disscount_amount = null;

        // Removing each listener stops the view from holding an anonymous listener that captures
        // target; the view reference itself is then released.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        tvDateView.setOnClickListener(null);
        tvDateView = null;
        tvMachineView.setOnClickListener(null);
        tvMachineView = null;
        tvGoodsView.setOnClickListener(null);
        tvGoodsView = null;
        tvSortView.setOnClickListener(null);
        tvSortView = null;

        this.target = null;
    }
}
