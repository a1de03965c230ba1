/*
 * Binds the fragment's title views, back arrow and slot grid from its layout into the fragment's
 * fields, and routes clicks on the back arrow and the test-all button to onViewClicked. The
 * constructor looks up each view by ID and throws if one is missing; unbind undoes every binding.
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

public class TabReTestSlotFragment_ViewBinding<T extends TabReTestSlotFragment> implements Unbinder {
  protected T target;

  private View ivLeftView;

  private View tvTestAllView;

  /**
   * Clicks go through DebouncingOnClickListener, which filters out taps repeated in quick
   * succession, so a quick double tap on test-all opens a single confirm dialog.
   */
  @UiThread
  public TabReTestSlotFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tvSecondTitle, "field 'tvSecondTitle'", TextView.class);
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
    // tvTestAll has no field in the fragment; its view is kept here only so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.tvTestAll, "method 'onViewClicked'");
    tvTestAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only one call is allowed; a second call throws IllegalStateException because target is already
   * null. Clearing the fields and listeners drops the references between the fragment and its
   * views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvSecondTitle = null;
    target.ivLeft = null;
    target.mRecyclerView = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvTestAllView.setOnClickListener(null);
    tvTestAllView = null;

    this.target = null;
  }
}
