/*
 * Connects the layout's views to a HelpPoorGoodsActivity. The constructor looks up each view by id
 * and stores it in the matching target field. It also sends taps on the back icon and on the
 * right-hand text to target.onViewClicked. unbind reverses all of this. A view that is missing
 * from the layout, or is of the wrong type, makes the constructor throw with the field named in
 * the message. The constructor runs once before unbind, and unbind may run only once.
 */
package com.garmeria.vender.jizhu.helppoor;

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

public class HelpPoorGoodsActivity_ViewBinding<T extends HelpPoorGoodsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can still detach the click listener after the target's field has been
   * cleared.
   */
  private View ivLeftView;

  private View tvRightView;

  @UiThread
  public HelpPoorGoodsActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener passes each click to doClick. Both clickable views share
    // onViewClicked, which gets the tapped view and must tell the two apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_nodata_label = Utils.findRequiredViewAsType(source, R.id.ll_nodata_label, "field 'll_nodata_label'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoodsSize = Utils.findRequiredViewAsType(source, R.id.tvGoodsSize, "field 'tvGoodsSize'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.tvTitle = null;
    target.mIvLeft = null;
    target.ll_nodata_label = null;
    target.tvRight = null;
    target.tvGoodsSize = null;

    // The listeners are removed through the stored views, because the activity's fields are
    // already null at this point.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
