/*
 * Connects ChooseGoodsActivity's annotated fields to views inside a source view, and sends
 * debounced clicks on ivLeft to onViewClicked. Only ivLeft gets a click listener, so only its view
 * is kept for unbind; the other seven fields are looked up and type-checked. unbind nulls every
 * field, detaches the listener and clears the target, and a repeat call throws
 * IllegalStateException.
 */
package com.garmeria.vender.jizhu.ui.sales;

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
import com.garmeria.vender.jizhu.view.CommolyGoodsSearchView;

public class ChooseGoodsActivity_ViewBinding<T extends ChooseGoodsActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener it set.
   */
  private View ivLeftView;

  @UiThread
  public ChooseGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is absent from source or the
    // view has a different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener filters rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    target.rcViewHistory = Utils.findRequiredViewAsType(source, R.id.rcView_history, "field 'rcViewHistory'", RecyclerView.class);
    target.rcViewGuess = Utils.findRequiredViewAsType(source, R.id.rcView_guess, "field 'rcViewGuess'", RecyclerView.class);
    target.ll_layout_choose_goods_history = Utils.findRequiredViewAsType(source, R.id.ll_layout_choose_goods_history, "field 'll_layout_choose_goods_history'", LinearLayout.class);
    target.mCsvShow = Utils.findRequiredViewAsType(source, R.id.csv_show, "field 'mCsvShow'", CommolyGoodsSearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Guards against unbinding twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvRight = null;
    target.ivLeft = null;
    target.rcView = null;
    target.rcViewHistory = null;
    target.rcViewGuess = null;
    target.ll_layout_choose_goods_history = null;
    target.mCsvShow = null;

    // Listener removal has to happen before the view reference is dropped.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    this.target = null;
  }
}
