/*
 * Connects OrderDetailsActivity's annotated fields to the views of its layout, and its back-arrow
 * click to onViewClicked, then undoes both in unbind. The constructor looks up each view by id
 * inside the given source view and stores it directly in the target's package-visible fields. Only
 * ivLeft also gets a listener, so only that view is kept in a field of its own for later cleanup.
 * unbind may run only once; afterwards the target holds no views.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmeria.vender.jizhu.R;

public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View ivLeftView;

  @UiThread
  public OrderDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the source or the view has another
    // type; the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mTvOrderVenderName = Utils.findRequiredViewAsType(source, R.id.tv_order_vender_name, "field 'mTvOrderVenderName'", TextView.class);
    target.mTvOrderVenderAddr = Utils.findRequiredViewAsType(source, R.id.tv_order_vender_addr, "field 'mTvOrderVenderAddr'", TextView.class);
    target.mTvOrderPname = Utils.findRequiredViewAsType(source, R.id.tv_order_pname, "field 'mTvOrderPname'", TextView.class);
    target.mTvOrderPprice = Utils.findRequiredViewAsType(source, R.id.tv_order_pprice, "field 'mTvOrderPprice'", TextView.class);
    target.mTvOrderPnum = Utils.findRequiredViewAsType(source, R.id.tv_order_pnum, "field 'mTvOrderPnum'", TextView.class);
    target.mOrderId = Utils.findRequiredViewAsType(source, R.id.orderId, "field 'mOrderId'", TextView.class);
    target.mBuyTime = Utils.findRequiredViewAsType(source, R.id.buyTime, "field 'mBuyTime'", TextView.class);
    target.mTvGoodsPayTime = Utils.findRequiredViewAsType(source, R.id.tvGoodsPayTime, "field 'mTvGoodsPayTime'", TextView.class);
    target.mTvShipmentTime = Utils.findRequiredViewAsType(source, R.id.tvShipmentTime, "field 'mTvShipmentTime'", TextView.class);
    target.mTvReturnTime = Utils.findRequiredViewAsType(source, R.id.tvReturnTime, "field 'mTvReturnTime'", TextView.class);
    target.mGoodsTotalPrice = Utils.findRequiredViewAsType(source, R.id.goodsTotalPrice, "field 'mGoodsTotalPrice'", TextView.class);
    target.mScoreDeduction = Utils.findRequiredViewAsType(source, R.id.scoreDeduction, "field 'mScoreDeduction'", TextView.class);
    target.mRealPay = Utils.findRequiredViewAsType(source, R.id.realPay, "field 'mRealPay'", TextView.class);
    // Looked up untyped first because the same view both fills mIvLeft and receives the click
    // listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // calls onViewClicked, and thus finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.iv_order = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'iv_order'", ImageView.class);
    target.rl_ShipmentTime = Utils.findRequiredViewAsType(source, R.id.rl_ShipmentTime, "field 'rl_ShipmentTime'", RelativeLayout.class);
    target.rl_return_time = Utils.findRequiredViewAsType(source, R.id.rl_return_time, "field 'rl_return_time'", RelativeLayout.class);
    target.tv_order_statue = Utils.findRequiredViewAsType(source, R.id.tv_order_statue, "field 'tv_order_statue'", TextView.class);
    target.tv_disscount_fee = Utils.findRequiredViewAsType(source, R.id.tv_disscount_fee, "field 'tv_disscount_fee'", TextView.class);
    target.tv_minus_money = Utils.findRequiredViewAsType(source, R.id.tv_minus_money, "field 'tv_minus_money'", TextView.class);
    target.rl_disscount_fee = Utils.findRequiredViewAsType(source, R.id.rl_disscount_fee, "field 'rl_disscount_fee'", RelativeLayout.class);
    target.rl_minus_money = Utils.findRequiredViewAsType(source, R.id.rl_minus_money, "field 'rl_minus_money'", RelativeLayout.class);
    target.tv_order_slotid = Utils.findRequiredViewAsType(source, R.id.tv_order_slotid, "field 'tv_order_slotid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.mTvOrderVenderName = null;
    target.mTvOrderVenderAddr = null;
    target.mTvOrderPname = null;
    target.mTvOrderPprice = null;
    target.mTvOrderPnum = null;
    target.mOrderId = null;
    target.mBuyTime = null;
    target.mTvGoodsPayTime = null;
    target.mTvShipmentTime = null;
    target.mTvReturnTime = null;
    target.mGoodsTotalPrice = null;
    target.mScoreDeduction = null;
    target.mRealPay = null;
    target.mIvLeft = null;
    target.iv_order = null;
    target.rl_ShipmentTime = null;
    target.rl_return_time = null;
    target.tv_order_statue = null;
    target.tv_disscount_fee = null;
    target.tv_minus_money = null;
    target.rl_disscount_fee = null;
    target.rl_minus_money = null;
    target.tv_order_slotid = null;

    // Removing the listener drops the anonymous listener's reference to the target activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    this.target = null;
  }
}
