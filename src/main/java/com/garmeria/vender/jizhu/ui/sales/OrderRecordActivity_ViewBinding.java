/*
 * Connects OrderRecordActivity's annotated fields to the views found under a given root and routes
 * clicks on the back arrow, the status label and the date label to onViewClicked. The constructor
 * fills the fields and attaches the listeners; unbind reverses both and may be called only once.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderRecordActivity_ViewBinding<T extends OrderRecordActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * activity fields are cleared.
   */
  private View ivLeftView;

  private View tvOrderStatusView;

  private View tvDateChooseView;

  /**
   * Every field must be found under source, or construction stops with an exception.
   */
  @UiThread
  public OrderRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name in its message if the id is missing or the
    // view has the wrong type, so a layout change shows up at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click handler for the same view.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, then forwards to the activity's single click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status' and method 'onViewClicked'");
    target.tv_order_status = Utils.castView(view, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    tvOrderStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date_choose, "field 'tv_date_choose' and method 'onViewClicked'");
    target.tv_date_choose = Utils.castView(view, R.id.tv_date_choose, "field 'tv_date_choose'", TextView.class);
    tvDateChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_nodata_label = Utils.findRequiredViewAsType(source, R.id.ll_nodata_label, "field 'll_nodata_label'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.tvTitle = null;
    target.mIvLeft = null;
    target.tv_order_status = null;
    target.tv_date_choose = null;
    target.ll_nodata_label = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvOrderStatusView.setOnClickListener(null);
    tvOrderStatusView = null;
    tvDateChooseView.setOnClickListener(null);
    tvDateChooseView = null;

    this.target = null;
  }
}
