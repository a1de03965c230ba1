/*
 * Ties LineChooseActivity's four view fields to views found by id in the source layout, and routes
 * ivLeft clicks to onViewClicked through a debouncing listener. unbind reverses this: it nulls the
 * fields, detaches the click listener and clears target, so a second call throws
 * IllegalStateException.
 */
package com.garmeria.vender.jizhu.ui.operation;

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
import com.garmeria.vender.jizhu.view.CommolyGoodsSearchView;

public class LineChooseActivity_ViewBinding<T extends LineChooseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target so unbind can still remove the click listener after target.ivLeft is
   * nulled.
   */
  private View ivLeftView;

  @UiThread
  public LineChooseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Fetched as a plain View first because the same view is both cast into ivLeft and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCsvShow = Utils.findRequiredViewAsType(source, R.id.csv_show, "field 'mCsvShow'", CommolyGoodsSearchView.class);
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivLeft = null;
    target.mCsvShow = null;
    target.rcView = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    this.target = null;
  }
}
