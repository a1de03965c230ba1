/*
 * Butterknife binder for TabReRemainFragment. The constructor finds each annotated view in the
 * inflated source, assigns it to the fragment's field, and routes clicks on four ids to
 * onViewClicked through DebouncingOnClickListener, which drops rapid repeat clicks. unbind nulls
 * those fields and detaches the listeners, and it may run only once.
 */
package com.garmeria.vender.jizhu.ui.replenishment.remain;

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

public class TabReRemainFragment_ViewBinding<T extends TabReRemainFragment> implements Unbinder {
    protected T target;
    /**
     * Clickable views are kept here so that unbind can remove their listeners.
     */
    private View ivLeftView;
    private View ivRightView;
    private View tvRightView;
    private View tvRemainAllView;

    @UiThread
    public TabReRemainFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tvSecondTitle, "field 'tvSecondTitle'", TextView.class);
        View view;
        // A required lookup fails with this description when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.goodsRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
        ivRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvRight and tvRemainAll get no field on the fragment, only click routing.
        view = Utils.findRequiredView(source, R.id.tvRight, "method 'onViewClicked'");
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRemainAll, "method 'onViewClicked'");
        tvRemainAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The fragment's view fields become null here, which the null checks in the fragment rely
        // on.
        target.tvTitle = null;
        target.tvSecondTitle = null;
        target.ivLeft = null;
        target.mRecyclerView = null;
        target.ivRight = null;

        // Detaching the listeners stops the views from holding on to the fragment.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        ivRightView.setOnClickListener(null);
        ivRightView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvRemainAllView.setOnClickListener(null);
        tvRemainAllView = null;

        this.target = null;
    }
}
