/*
 * Binds the activity's eleven annotated views by resource id and routes clicks on the back icon
 * and the three warehouse rows to onViewClicked. The constructor fills the target's fields and
 * installs the listeners, and unbind undoes both. unbind may run only once, since a second call
 * finds target null and throws.
 */
package com.garmeria.vender.jizhu.ui.operation;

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

/**
 * T is the activity whose fields are written directly here, so those bound fields must not be
 * private.
 */
public class MachineTemperatureGearActivity_ViewBinding<T extends MachineTemperatureGearActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners. Each field name
   * carries the resource id of its view.
   */
  private View rlOpWarehouse1View;

  private View rlOpWarehouse2View;

  private View rlOpWarehouse3View;

  private View ivLeftView;

  @UiThread
  public MachineTemperatureGearActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id or the view has another type. A layout
    // change that removes or retypes a view therefore fails when the screen is created, not later.
    target.mTvOpWarehouse1 = Utils.findRequiredViewAsType(source, R.id.tv_op_warehouse1, "field 'mTvOpWarehouse1'", TextView.class);
    target.mIvOpWarehouse1 = Utils.findRequiredViewAsType(source, R.id.iv_op_warehouse1, "field 'mIvOpWarehouse1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_op_warehouse1, "field 'mRlOpWarehouse1' and method 'onViewClicked'");
    target.mRlOpWarehouse1 = Utils.castView(view, R.id.rl_op_warehouse1, "field 'mRlOpWarehouse1'", RelativeLayout.class);
    rlOpWarehouse1View = view;
    // The debouncing listener drops clicks that arrive in immediate succession across the bound
    // views, so a fast repeated tap does not run onViewClicked twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvOpWarehouse2 = Utils.findRequiredViewAsType(source, R.id.tv_op_warehouse2, "field 'mTvOpWarehouse2'", TextView.class);
    target.mIvOpWarehouse2 = Utils.findRequiredViewAsType(source, R.id.iv_op_warehouse2, "field 'mIvOpWarehouse2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_op_warehouse2, "field 'mRlOpWarehouse2' and method 'onViewClicked'");
    target.mRlOpWarehouse2 = Utils.castView(view, R.id.rl_op_warehouse2, "field 'mRlOpWarehouse2'", RelativeLayout.class);
    rlOpWarehouse2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvOpWarehouse3 = Utils.findRequiredViewAsType(source, R.id.tv_op_warehouse3, "field 'mTvOpWarehouse3'", TextView.class);
    target.mIvOpWarehouse3 = Utils.findRequiredViewAsType(source, R.id.iv_op_warehouse3, "field 'mIvOpWarehouse3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_op_warehouse3, "field 'mRlOpWarehouse3' and method 'onViewClicked'");
    target.mRlOpWarehouse3 = Utils.castView(view, R.id.rl_op_warehouse3, "field 'mRlOpWarehouse3'", RelativeLayout.class);
    rlOpWarehouse3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // The back icon shares onViewClicked with the rows; for this id that method finishes the
    // activity.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    ivLeftView = view;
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
    // A second unbind throws here because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvOpWarehouse1 = null;
    target.mIvOpWarehouse1 = null;
    target.mRlOpWarehouse1 = null;
    target.mTvOpWarehouse2 = null;
    target.mIvOpWarehouse2 = null;
    target.mRlOpWarehouse2 = null;
    target.mTvOpWarehouse3 = null;
    target.mIvOpWarehouse3 = null;
    target.mRlOpWarehouse3 = null;
    target.mTvTitle = null;
    target.mIvLeft = null;

    // Listeners are removed before the view references are dropped, so the views no longer reach
    // the activity through these listeners.
    rlOpWarehouse1View.setOnClickListener(null);
    rlOpWarehouse1View = null;
    rlOpWarehouse2View.setOnClickListener(null);
    rlOpWarehouse2View = null;
    rlOpWarehouse3View.setOnClickListener(null);
    rlOpWarehouse3View = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    this.target = null;
  }
}
