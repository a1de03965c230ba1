/*
 * Binds TimingSettingActivity's title, save text, two time rows with their underline views,
 * checkbox and back icon from an inflated layout into the activity's fields. The save text, the
 * back icon and both row containers pass clicks through a debouncing listener to onViewClicked,
 * which switches on the view id. unbind nulls the fields, detaches the four listeners and clears
 * the target, and throws if called twice.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmeria.vender.jizhu.R;

public class TimingSettingActivity_ViewBinding<T extends TimingSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four views is kept only so unbind can detach its listener.
   */
  private View tvRightView;

  private View ivLeftView;

  private View llOpBeginTimeView;

  private View llOpEndTimeView;

  @UiThread
  public TimingSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvOpBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_op_begin_time, "field 'mTvOpBeginTime'", TextView.class);
    target.mTvOpEndTime = Utils.findRequiredViewAsType(source, R.id.tv_op_end_time, "field 'mTvOpEndTime'", TextView.class);
    // The underline views are bound as plain View, with no type check.
    target.mVOpBeginTime = Utils.findRequiredView(source, R.id.v_op_begin_time, "field 'mVOpBeginTime'");
    target.mVOpEndTime = Utils.findRequiredView(source, R.id.v_op_end_time, "field 'mVOpEndTime'");
    target.checkbox_isopen = Utils.findRequiredViewAsType(source, R.id.checkbox_isopen, "field 'checkbox_isopen'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The row containers have no field in the activity; they are bound only for the click, so this
    // class holds the only reference to them.
    view = Utils.findRequiredView(source, R.id.ll_op_begin_time, "method 'onViewClicked'");
    llOpBeginTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_op_end_time, "method 'onViewClicked'");
    llOpEndTimeView = view;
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
    // A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvRight = null;
    target.mTvOpBeginTime = null;
    target.mTvOpEndTime = null;
    target.mVOpBeginTime = null;
    target.mVOpEndTime = null;
    target.checkbox_isopen = null;
    target.mIvLeft = null;

    // Listeners are detached through the kept references, since the target's fields are already
    // null and the rows never had fields.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    llOpBeginTimeView.setOnClickListener(null);
    llOpBeginTimeView = null;
    llOpEndTimeView.setOnClickListener(null);
    llOpEndTimeView = null;

    this.target = null;
  }
}
