/*
 * Connects the activity to its inflated layout. The constructor looks up each required view by id
 * and stores the text and image views in the activity's fields. It gives the back icon and the
 * four setting rows click listeners that forward to onViewClicked. unbind undoes all of this: it
 * nulls the fields, removes the listeners and clears target, so a second unbind throws
 * IllegalStateException.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmeria.vender.jizhu.R;

public class MachineTemperatureActivity_ViewBinding<T extends MachineTemperatureActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept so that unbind can remove their listeners.
   */
  private View ivLeftView;

  private View warehouse1View;

  private View warehouse2View;

  private View warehouse3View;

  private View timingSettingView;

  @UiThread
  public MachineTemperatureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or of another type; the quoted field name
    // goes into that error message.
    target.mTvarehouse = Utils.findRequiredViewAsType(source, R.id.tvarehouse, "field 'mTvarehouse'", TextView.class);
    target.mTvarehouse2 = Utils.findRequiredViewAsType(source, R.id.tvarehouse2, "field 'mTvarehouse2'", TextView.class);
    target.mTvarehouse3 = Utils.findRequiredViewAsType(source, R.id.tvarehouse3, "field 'mTvarehouse3'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // ivLeft is both a field and a click target, so it is looked up once, cast into the field, and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
    // forwards the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvarehouseTer = Utils.findRequiredViewAsType(source, R.id.tvarehouse_ter, "field 'mTvarehouseTer'", TextView.class);
    target.mTvarehouse2Ter = Utils.findRequiredViewAsType(source, R.id.tvarehouse2_ter, "field 'mTvarehouse2Ter'", TextView.class);
    target.mTvarehouse3Ter = Utils.findRequiredViewAsType(source, R.id.tvarehouse3_ter, "field 'mTvarehouse3Ter'", TextView.class);
    target.tv_op_timing_setting = Utils.findRequiredViewAsType(source, R.id.tv_op_timing_setting, "field 'tv_op_timing_setting'", TextView.class);
    // The compartment and timing rows only receive clicks and are not stored in the activity.
    view = Utils.findRequiredView(source, R.id.ll_op_warehouse1, "method 'onViewClicked'");
    warehouse1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_op_warehouse2, "method 'onViewClicked'");
    warehouse2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_op_warehouse3, "method 'onViewClicked'");
    warehouse3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_op_timing_setting, "method 'onViewClicked'");
    timingSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvarehouse = null;
    target.mTvarehouse2 = null;
    target.mTvarehouse3 = null;
    target.mTvTitle = null;
    target.mIvLeft = null;
    target.mTvarehouseTer = null;
    target.mTvarehouse2Ter = null;
    target.mTvarehouse3Ter = null;
    target.tv_op_timing_setting = null;

    // Removing the listeners drops their references to the activity through target.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    warehouse1View.setOnClickListener(null);
    warehouse1View = null;
    warehouse2View.setOnClickListener(null);
    warehouse2View = null;
    warehouse3View.setOnClickListener(null);
    warehouse3View = null;
    timingSettingView.setOnClickListener(null);
    timingSettingView = null;
    this.target = null;
  }
}
