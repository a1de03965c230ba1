/*
 * Binds TabSalesFragment's annotated fields to the views with matching ids inside a source view,
 * and routes tvSeemore clicks to onViewClicked. The constructor must run before the fragment uses
 * any of these fields. unbind reverses the binding and leaves every field null, which is why the
 * fragment checks swipeRefreshLayout for null in its network callback.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmeria.vender.jizhu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * One instance per binding; target is kept so unbind can clear the same fragment's fields.
 */
public class TabSalesFragment_ViewBinding<T extends TabSalesFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View tvSeemoreView;

  @UiThread
  public TabSalesFragment_ViewBinding(final T target, View source) {
    // Stored first so unbind can later reach the same fragment.
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent from the source or the
    // view has a different type, so the layout and these fields must stay in step.
    target.tvWaterSituation = Utils.findRequiredViewAsType(source, R.id.tvWaterSituation, "field 'tvWaterSituation'", TextView.class);
    target.tvWater1 = Utils.findRequiredViewAsType(source, R.id.tvWater1, "field 'tvWater1'", TextView.class);
    target.tvWater = Utils.findRequiredViewAsType(source, R.id.tvWater, "field 'tvWater'", TextView.class);
    target.tvWater2 = Utils.findRequiredViewAsType(source, R.id.tvWater2, "field 'tvWater2'", TextView.class);
    target.tvWater3 = Utils.findRequiredViewAsType(source, R.id.tvWater3, "field 'tvWater3'", TextView.class);
    target.tvWater4 = Utils.findRequiredViewAsType(source, R.id.tvWater4, "field 'tvWater4'", TextView.class);
    target.tvWater5 = Utils.findRequiredViewAsType(source, R.id.tvWater5, "field 'tvWater5'", TextView.class);
    target.tvWater6 = Utils.findRequiredViewAsType(source, R.id.tvWater6, "field 'tvWater6'", TextView.class);
    target.tvMachineRank1 = Utils.findRequiredViewAsType(source, R.id.tvMachineRank1, "field 'tvMachineRank1'", TextView.class);
    target.tvMachineRank2 = Utils.findRequiredViewAsType(source, R.id.tvMachineRank2, "field 'tvMachineRank2'", TextView.class);
    target.tvMachineRank3 = Utils.findRequiredViewAsType(source, R.id.tvMachineRank3, "field 'tvMachineRank3'", TextView.class);
    target.tvMachineRank4 = Utils.findRequiredViewAsType(source, R.id.tvMachineRank4, "field 'tvMachineRank4'", TextView.class);
    target.tvMachineRank5 = Utils.findRequiredViewAsType(source, R.id.tvMachineRank5, "field 'tvMachineRank5'", TextView.class);
    target.tvMachineRank6 = Utils.findRequiredViewAsType(source, R.id.tvMachineRank6, "field 'tvMachineRank6'", TextView.class);
    target.tvMachineRank7 = Utils.findRequiredViewAsType(source, R.id.tvMachineRank7, "field 'tvMachineRank7'", TextView.class);
    target.tvMachineRank8 = Utils.findRequiredViewAsType(source, R.id.tvMachineRank8, "field 'tvMachineRank8'", TextView.class);
    target.tvMachineRank9 = Utils.findRequiredViewAsType(source, R.id.tvMachineRank9, "field 'tvMachineRank9'", TextView.class);
    target.tvGoodsRank1 = Utils.findRequiredViewAsType(source, R.id.tvGoodsRank1, "field 'tvGoodsRank1'", TextView.class);
    target.tvGoodsRank2 = Utils.findRequiredViewAsType(source, R.id.tvGoodsRank2, "field 'tvGoodsRank2'", TextView.class);
    target.tvGoodsRank3 = Utils.findRequiredViewAsType(source, R.id.tvGoodsRank3, "field 'tvGoodsRank3'", TextView.class);
    target.tvGoodsRank4 = Utils.findRequiredViewAsType(source, R.id.tvGoodsRank4, "field 'tvGoodsRank4'", TextView.class);
    target.tvGoodsRank5 = Utils.findRequiredViewAsType(source, R.id.tvGoodsRank5, "field 'tvGoodsRank5'", TextView.class);
    target.tvGoodsRank6 = Utils.findRequiredViewAsType(source, R.id.tvGoodsRank6, "field 'tvGoodsRank6'", TextView.class);
    target.tvGoodsRank7 = Utils.findRequiredViewAsType(source, R.id.tvGoodsRank7, "field 'tvGoodsRank7'", TextView.class);
    target.tvGoodsRank8 = Utils.findRequiredViewAsType(source, R.id.tvGoodsRank8, "field 'tvGoodsRank8'", TextView.class);
    target.tvGoodsRank9 = Utils.findRequiredViewAsType(source, R.id.tvGoodsRank9, "field 'tvGoodsRank9'", TextView.class);
    // tvSeemore is found as a plain View first because the same view also gets the click listener
    // and is kept in tvSeemoreView.
    view = Utils.findRequiredView(source, R.id.tvSeemore, "field 'tvSeemore' and method 'onViewClicked'");
    target.tvSeemore = Utils.castView(view, R.id.tvSeemore, "field 'tvSeemore'", TextView.class);
    tvSeemoreView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start the detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvMachineSalesRanking = Utils.findRequiredViewAsType(source, R.id.tvMachineSalesRanking, "field 'tvMachineSalesRanking'", TextView.class);
    target.tvGoodsSalesRanking = Utils.findRequiredViewAsType(source, R.id.tvGoodsSalesRanking, "field 'tvGoodsSalesRanking'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    // Bound as a plain View since the fragment only toggles its visibility.
    target.view_debug_line = Utils.findRequiredView(source, R.id.view_debug_line, "field 'view_debug_line'");
  }

  /**
   * Can run only once: a second call finds target already null and throws. It nulls every field so
   * the fragment stops holding the views once they are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvWaterSituation = null;
    target.tvWater1 = null;
    target.tvWater = null;
    target.tvWater2 = null;
    target.tvWater3 = null;
    target.tvWater4 = null;
    target.tvWater5 = null;
    target.tvWater6 = null;
    target.tvMachineRank1 = null;
    target.tvMachineRank2 = null;
    target.tvMachineRank3 = null;
    target.tvMachineRank4 = null;
    target.tvMachineRank5 = null;
    target.tvMachineRank6 = null;
    target.tvMachineRank7 = null;
    target.tvMachineRank8 = null;
    target.tvMachineRank9 = null;
    target.tvGoodsRank1 = null;
    target.tvGoodsRank2 = null;
    target.tvGoodsRank3 = null;
    target.tvGoodsRank4 = null;
    target.tvGoodsRank5 = null;
    target.tvGoodsRank6 = null;
    target.tvGoodsRank7 = null;
    target.tvGoodsRank8 = null;
    target.tvGoodsRank9 = null;
    target.tvSeemore = null;
    target.tvMachineSalesRanking = null;
    target.tvGoodsSalesRanking = null;
    target.radioGroup = null;
    target.swipeRefreshLayout = null;
    target.view_debug_line = null;

    // Removing the listener drops the view's reference to target through the click callback.
    tvSeemoreView.setOnClickListener(null);
    tvSeemoreView = null;

    // Marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
