/*
 * Binds TabReCapacityFragment's view fields by id from a root view and sends clicks on ivLeft,
 * ivRight, tvRight and tvCapacityAll to its onViewClicked. Each listener is a
 * DebouncingOnClickListener, which drops a click that arrives before the previous click's reset
 * has run on the main thread. unbind clears the fragment fields and every click listener, and a
 * second call throws because target is already null.
 */
package com.garmeria.vender.jizhu.ui.replenishment.capacity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmeria.vender.jizhu.R;

public class TabReCapacityFragment_ViewBinding<T extends TabReCapacityFragment> implements Unbinder {

    /**
     * Set to null by unbind, which then marks the binding as cleared.
     */
    protected T target;

    /**
     * Clicked views are kept so unbind can remove their listeners; tvRight and tvCapacityAll have
     * no fragment field and are held only here.
     */
    private View ivLeftView;
    private View ivRightView;
    private View tvRightView;
    private View tvCapacityAllView;

    @UiThread
    public TabReCapacityFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Required lookups throw IllegalStateException when the layout lacks the id, so every
        // bound view must exist in the fragment's layout.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tvSecondTitle, "field 'tvSecondTitle'", TextView.class);
        // ivLeft is both a field and a click target, so it is found once, cast for the field and
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0); }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.goodsRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
        ivRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0); }
        });
        // tvRight and tvCapacityAll are click targets only, and no fragment field receives them.
        view = Utils.findRequiredView(source, R.id.tvRight, "method 'onViewClicked'");
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0); }
        });
        view = Utils.findRequiredView(source, R.id.tvCapacityAll, "method 'onViewClicked'");
        tvCapacityAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0); }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the fields and views below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvSecondTitle = null;
        target.ivLeft = null;
        target.mRecyclerView = null;
        target.ivRight = null;

        // Removing the listeners stops these views from keeping the fragment reachable through the
        // anonymous listeners.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        ivRightView.setOnClickListener(null);
        ivRightView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvCapacityAllView.setOnClickListener(null);
        tvCapacityAllView = null;

        this.target = null;
    }
}
