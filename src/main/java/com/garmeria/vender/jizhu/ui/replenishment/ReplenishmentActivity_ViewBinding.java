/*
 * Connects ReplenishmentActivity to its layout. The constructor finds the select-all, setting and
 * delete views plus the bottom layout, stores the two TextViews and the layout in the activity's
 * fields, and sends clicks on all three buttons to onViewClicked through debouncing listeners. It
 * keeps its own reference to each clicked view so that unbind can detach the listeners.
 */
package com.garmeria.vender.jizhu.ui.replenishment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmeria.vender.jizhu.R;

public class ReplenishmentActivity_ViewBinding<T extends ReplenishmentActivity> implements Unbinder {
    protected T target;

    private View tvGeneralElectionView;
    private View tvSettingView;
    private View tvDeleteView;

    /**
     * findRequiredView throws when an id is missing from source; the text argument names the field
     * or method in that error. tvDelete has no activity field and is only held here for its
     * listener.
     */
    @UiThread
    public ReplenishmentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvGeneralElection, "field 'tvGeneralElection' and method 'onViewClicked'");
        target.tvGeneralElection = Utils.castView(view, R.id.tvGeneralElection, "field 'tvGeneralElection'", TextView.class);
        tvGeneralElectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSetting, "field 'tvSetting' and method 'onViewClicked'");
        target.tvSetting = Utils.castView(view, R.id.tvSetting, "field 'tvSetting'", TextView.class);
        tvSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tvDelete, "method 'onViewClicked'");
        tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls the activity's fields, detaches all three listeners and clears target last, so a
     * second call throws IllegalStateException.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvGeneralElection = null;
        target.tvSetting = null;
        target.rlBottom = null;

        tvGeneralElectionView.setOnClickListener(null);
        tvGeneralElectionView = null;
        tvSettingView.setOnClickListener(null);
        tvSettingView = null;
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;

        this.target = null;
    }
}
