/*
 * Binds the ten row views of an order list item from its root view into OrderRecordViewHolder's
 * fields, and clears them again on unbind. It sets no listeners; row clicks are attached by
 * OrderRecordAdapter on each bind.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmeria.vender.jizhu.R;

public class OrderRecordAdapter$OrderRecordViewHolder_ViewBinding<T extends OrderRecordAdapter.OrderRecordViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderRecordAdapter$OrderRecordViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at bind time with the quoted field name in the
    // message, so every listed id must exist in the row layout.
    target.mTvOrderTimeLabel = Utils.findRequiredViewAsType(source, R.id.tv_order_time_label, "field 'mTvOrderTimeLabel'", TextView.class);
    target.mRlOrderTimeLabel = Utils.findRequiredViewAsType(source, R.id.rl_order_time_label, "field 'mRlOrderTimeLabel'", RelativeLayout.class);
    // mViewLine is fetched as a plain View, so no type cast is checked for it.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mIvGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goodsImg, "field 'mIvGoodsImg'", ImageView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goodsPrice, "field 'mTvGoodsPrice'", TextView.class);
    target.mTvShipmentStatus = Utils.findRequiredViewAsType(source, R.id.tv_shipment_status, "field 'mTvShipmentStatus'", TextView.class);
    target.mTvPayWays = Utils.findRequiredViewAsType(source, R.id.tv_pay_ways, "field 'mTvPayWays'", TextView.class);
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once; after target is cleared, calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvOrderTimeLabel = null;
    target.mRlOrderTimeLabel = null;
    target.mViewLine = null;
    target.mIvGoodsImg = null;
    target.mTvGoodsName = null;
    target.mTvGoodsPrice = null;
    target.mTvShipmentStatus = null;
    target.mTvPayWays = null;
    target.rl_item = null;
    target.tv_order_time = null;

    this.target = null;
  }
}
