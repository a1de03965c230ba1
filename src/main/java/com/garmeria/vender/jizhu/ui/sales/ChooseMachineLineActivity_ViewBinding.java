/*
 * Wires the activity's layout views into its fields and routes taps on tvRight, ivLeft and ll_all
 * to onViewClicked. The constructor looks up each required view from the given root and casts it
 * to the field's type. It keeps the three clickable views so that unbind can detach their
 * listeners. unbind then nulls every field and these references, and a second call throws.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.view.CommolySearchView;

/*售货机*/
public class ChooseMachineLineActivity_ViewBinding<T extends ChooseMachineLineActivity> implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, and a null value is what marks the bindings
   * as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can remove the listeners it attached.
   */
  private View tvRightClickView;

  private View ivLeftClickView;

  private View llAllClickView;

  @UiThread
  public ChooseMachineLineActivity_ViewBinding(final T target, View view) {
    this.target = target;

    // A required lookup fails with an error naming the field when the view is missing from the
    // layout, rather than leaving the field null.
    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    View tvRight = Utils.findRequiredView(view, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(tvRight, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightClickView = tvRight;
    // A debouncing listener drops rapid repeat taps before forwarding the view to onViewClicked,
    // which switches on its id.
    tvRight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View ivLeft = Utils.findRequiredView(view, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(ivLeft, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = ivLeft;
    ivLeft.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.exListView = Utils.findRequiredViewAsType(view, R.id.exListView, "field 'exListView'", ExpandableListView.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(view, R.id.tvSecondTitle, "field 'tvSecondTitle'", TextView.class);
    target.tv_all_line = Utils.findRequiredViewAsType(view, R.id.tv_all_line, "field 'tv_all_line'", TextView.class);
    target.iv_all = Utils.findRequiredViewAsType(view, R.id.iv_all, "field 'iv_all'", ImageView.class);
    View llAll = Utils.findRequiredView(view, R.id.ll_all, "field 'll_all' and method 'onViewClicked'");
    target.ll_all = Utils.castView(llAll, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    llAllClickView = llAll;
    llAll.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view_line = Utils.findRequiredView(view, R.id.view_line, "field 'view_line'");
    target.tv_nodata_label = Utils.findRequiredViewAsType(view, R.id.tv_nodata_label, "field 'tv_nodata_label'", TextView.class);
    target.ll_nodata_label = Utils.findRequiredViewAsType(view, R.id.ll_nodata_label, "field 'll_nodata_label'", LinearLayout.class);
    target.view_line2 = Utils.findRequiredView(view, R.id.view_line2, "field 'view_line2'");
    target.mCsvShow = Utils.findRequiredViewAsType(view, R.id.csv_show, "field 'mCsvShow'", CommolySearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because the target is cleared at the end of unbind, calling unbind a second time reaches
    // this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvTitle = null;
    target.tvRight = null;
    target.ivLeft = null;
    target.exListView = null;
    target.tvSecondTitle = null;
    target.tv_all_line = null;
    target.iv_all = null;
    target.ll_all = null;
    target.view_line = null;
    target.tv_nodata_label = null;
    target.ll_nodata_label = null;
    target.view_line2 = null;
    target.mCsvShow = null;

    // Listeners are removed so the views no longer hold references back to the activity through
    // the click callbacks.
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    llAllClickView.setOnClickListener(null);
    llAllClickView = null;

    this.target = null;
  }
}
