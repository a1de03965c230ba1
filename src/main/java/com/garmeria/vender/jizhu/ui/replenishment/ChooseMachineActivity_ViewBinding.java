/*
 * Fills the activity's title, back-arrow and list fields from the given source view, and sends
 * back-arrow clicks to onViewClicked. unbind clears those fields and the listener. Every lookup is
 * required, so a layout lacking any of these ids fails at binding time.
 */
package com.garmeria.vender.jizhu.ui.replenishment;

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

public class ChooseMachineActivity_ViewBinding<T extends ChooseMachineActivity> implements Unbinder {
    protected T target;

    private View ivLeftView;

    @UiThread
    public ChooseMachineActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // The debouncing listener ignores a repeat tap that arrives before the first is handled,
        // so one quick double tap does not call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.machineTypeRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the first call sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.ivLeft = null;
        target.mRecyclerView = null;

        ivLeftView.setOnClickListener(null);
        ivLeftView = null;

        this.target = null;
    }
}
