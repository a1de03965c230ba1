/*
 * Connects ReTestSlotActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each view by id and stores it in the target. It routes taps on the back
 * icon and the "test all" button to onViewClicked, and unbind reverses all of this.
 */
package com.garmeria.vender.jizhu.ui.replenishment.testslot;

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

public class ReTestSlotActivity_ViewBinding<T extends ReTestSlotActivity> implements Unbinder {
  protected T target;

  private View ivLeftView;
  private View tvTestAllView;

  @UiThread
  public ReTestSlotActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tvSecondTitle, "field 'tvSecondTitle'", TextView.class);
    // ivLeft is both a field and a click source. tvTestAll is only a click source, so it is kept
    // here just to remove its listener later.
    View ivLeftView =Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft= Utils.castView(ivLeftView, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    this.ivLeftView=ivLeftView;
    // Both listeners call the same onViewClicked, which tells them apart by view id. The
    // debouncing listener comes from ButterKnife and drops taps that arrive too quickly after the
    // last one.
    ivLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.goodsRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View tvTestAllView=Utils.findRequiredView(source, R.id.tvTestAll, "method 'onViewClicked'");
    this.tvTestAllView=tvTestAllView;
    tvTestAllView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvSecondTitle = null;
    target.ivLeft = null;
    target.mRecyclerView = null;

    ivLeftView.setOnClickListener(null);
    this.ivLeftView = null;
    tvTestAllView.setOnClickListener(null);
    this.tvTestAllView = null;

    this.target = null;
  }
}
