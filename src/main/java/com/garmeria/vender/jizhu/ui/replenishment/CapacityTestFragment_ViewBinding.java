/*
 * Connects the fragment's annotated fields to views in its layout and routes clicks on the two
 * rows and the back arrow to its handlers. The constructor looks up each view by id and casts it,
 * and unbind reverses every step. The target and the clickable views are kept between the two
 * calls so their listeners can be detached later.
 */
package com.garmeria.vender.jizhu.ui.replenishment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmeria.vender.jizhu.R;

public class CapacityTestFragment_ViewBinding<T extends CapacityTestFragment> implements Unbinder {
    protected T target;

    private View rlContentTestView;
    private View rlContentCapacityView;
    private View ivLeftView;

    @UiThread
    public CapacityTestFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout. The message names both
        // the field and the method, so the mismatch is easy to trace.
        view = Utils.findRequiredView(source, R.id.rlContent_Test, "field 'rlContentTest' and method 'onViewClicked'");
        target.rlContentTest = Utils.castView(view, R.id.rlContent_Test, "field 'rlContentTest'", RelativeLayout.class);
        rlContentTestView = view;
        // The debouncing listener drops a second click that arrives before the first is handled,
        // which guards the row against double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both rows route to the one handler, which switches on the clicked view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlContent_Capacity, "field 'rlContentCapacity' and method 'onViewClicked'");
        target.rlContentCapacity = Utils.castView(view, R.id.rlContent_Capacity, "field 'rlContentCapacity'", RelativeLayout.class);
        rlContentCapacityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tvSecondTitle, "field 'tvSecondTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The back arrow calls the no-argument overload, not the row handler.
                target.onViewClicked();
            }
        });
        target.view_line1 = Utils.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
        target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears the target reference at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlContentTest = null;
        target.rlContentCapacity = null;
        target.tvTitle = null;
        target.tvSecondTitle = null;
        target.ivLeft = null;
        target.view_line1 = null;
        target.view_line2 = null;

        // Detaching the listeners means these views no longer reach the fragment through the
        // anonymous listener classes.
        rlContentTestView.setOnClickListener(null);
        rlContentTestView = null;
        rlContentCapacityView.setOnClickListener(null);
        rlContentCapacityView = null;
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;

        this.target = null;
    }
}
