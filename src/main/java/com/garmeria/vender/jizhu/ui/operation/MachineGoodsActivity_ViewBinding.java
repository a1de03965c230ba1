/*
 * Ties MachineGoodsActivity's eleven view fields to views found by id in the source layout. Clicks
 * on tvRight and ivLeft go to the activity's single onViewClicked, which tells them apart by view
 * id. Each click passes through a DebouncingOnClickListener before reaching the activity. unbind
 * nulls every field, removes both click listeners and clears target; calling it a second time
 * throws IllegalStateException.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.view.ProgressWheel;

public class MachineGoodsActivity_ViewBinding<T extends MachineGoodsActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are held here, apart from target's fields, so unbind can still reach
   * them to remove their listeners.
   */
  private View tvRightView;

  private View ivLeftView;

  @UiThread
  public MachineGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tvSecondTitle, "field 'tvSecondTitle'", TextView.class);
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so the switch on its id in onViewClicked picks the branch.
        target.onViewClicked(p0);
      }
    });
    target.machineGoodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.machineGoodsRecyclerView, "field 'machineGoodsRecyclerView'", RecyclerView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressWheel.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.op_machinegoods_hint = Utils.findRequiredViewAsType(source, R.id.op_machinegoods_hint, "field 'op_machinegoods_hint'", TextView.class);
    target.tv_nodata_label = Utils.findRequiredViewAsType(source, R.id.tv_nodata_label, "field 'tv_nodata_label'", TextView.class);
    target.ll_nodata_label = Utils.findRequiredViewAsType(source, R.id.ll_nodata_label, "field 'll_nodata_label'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A target of null means unbind already ran, so repeating it fails fast instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvSecondTitle = null;
    target.tvRight = null;
    target.machineGoodsRecyclerView = null;
    target.llTitle = null;
    target.ivRight = null;
    target.progressBar = null;
    target.ivLeft = null;
    target.op_machinegoods_hint = null;
    target.tv_nodata_label = null;
    target.ll_nodata_label = null;

    // Listeners are removed through the saved views after the fields are nulled, so neither view
    // can call back into the activity afterwards.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    this.target = null;
  }
}
