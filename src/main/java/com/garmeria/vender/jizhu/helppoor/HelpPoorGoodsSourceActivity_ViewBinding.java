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

/**
 * Binds the views and click handlers of HelpPoorGoodsSourceActivity; it is used for the same
 * layout as the goods screen.
 */
public class HelpPoorGoodsSourceActivity_ViewBinding<T extends HelpPoorGoodsSourceActivity> implements Unbinder {
  protected T target;

  private View tvRightView;

  private View ivLeftView;

  @UiThread
  public HelpPoorGoodsSourceActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // A missing id in the layout throws here, so the activity can use these fields without
    // checking for null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.ll_nodata_label = Utils.findRequiredViewAsType(source, R.id.ll_nodata_label, "field 'll_nodata_label'", LinearLayout.class);
    // The raw view is kept so that unbind can detach the click listener.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // Debounced, so a double tap on tvRight opens HelpMeActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Calling unbind twice throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.ll_nodata_label = null;
    target.tvRight = null;
    target.mIvLeft = null;
    target.tvTitle = null;

    // Detaching the listeners drops the last references from the views to the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    this.target = null;
  }
}
