/*
 * Connects the fragment's view fields to its layout. The constructor looks up each of the twelve
 * ids in the inflated view and assigns it, cast to the field's type, and unbind sets them all back
 * to null. ButterKnife's findRequiredViewAsType throws when an id is missing or has the wrong
 * type, so a layout mismatch fails at binding time rather than on first use. Once unbound, the
 * instance cannot be used again.
 */
package com.garmeria.vender.jizhu.ui.stockout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmeria.vender.jizhu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TabStockoutFragment_ViewBinding<T extends TabStockoutFragment> implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public TabStockoutFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted name identifies the field in the exception raised when the view is missing.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvTotalSlots = Utils.findRequiredViewAsType(source, R.id.tvTotalSlots, "field 'tvTotalSlots'", TextView.class);
    target.tvTotalGoodsSold = Utils.findRequiredViewAsType(source, R.id.tvTotalGoodsSold, "field 'tvTotalGoodsSold'", TextView.class);
    target.tvEmptySlots = Utils.findRequiredViewAsType(source, R.id.tvEmptySlots, "field 'tvEmptySlots'", TextView.class);
    target.tvReplenishmentExponent = Utils.findRequiredViewAsType(source, R.id.tvReplenishmentExponent, "field 'tvReplenishmentExponent'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_nodata_label = Utils.findRequiredViewAsType(source, R.id.tv_nodata_label, "field 'tv_nodata_label'", TextView.class);
    target.ll_nodata_label = Utils.findRequiredViewAsType(source, R.id.ll_nodata_label, "field 'll_nodata_label'", LinearLayout.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tvSecondTitle, "field 'tvSecondTitle'", TextView.class);
    target.tv_nodata_errorlabel = Utils.findRequiredViewAsType(source, R.id.tv_nodata_errorlabel, "field 'tv_nodata_errorlabel'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, fragment code reading these fields sees null, which is why late callbacks in the
    // fragment guard before using them.
    target.tvTitle = null;
    target.tvRight = null;
    target.tvTotalSlots = null;
    target.tvTotalGoodsSold = null;
    target.tvEmptySlots = null;
    target.tvReplenishmentExponent = null;
    target.mRecyclerView = null;
    target.tv_nodata_label = null;
    target.ll_nodata_label = null;
    target.tvSecondTitle = null;
    target.tv_nodata_errorlabel = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
