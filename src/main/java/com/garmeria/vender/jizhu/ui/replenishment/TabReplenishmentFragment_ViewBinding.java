/*
 * Links the fragment's annotated view fields to views found by ID in the inflated layout, and
 * clears them again on unbind. The constructor fills every field on the UI thread. unbind nulls
 * the same fields so the fragment keeps no views after teardown, and a second unbind throws.
 */
package com.garmeria.vender.jizhu.ui.replenishment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.view.CommolySearchView;

public class TabReplenishmentFragment_ViewBinding<T extends TabReplenishmentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TabReplenishmentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has another type, and the error names
    // the field. Layout IDs and field types must stay in step with these calls.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.machineListRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvSearchCannel = Utils.findRequiredViewAsType(source, R.id.tvSearchCannel, "field 'tvSearchCannel'", TextView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.rlReplenishmentContent = Utils.findRequiredViewAsType(source, R.id.rl_replenishment_content, "field 'rlReplenishmentContent'", RelativeLayout.class);
    target.llNopermission = Utils.findRequiredViewAsType(source, R.id.ll_nopermission, "field 'llNopermission'", LinearLayout.class);
    target.tv_nodata_label = Utils.findRequiredViewAsType(source, R.id.tv_nodata_label, "field 'tv_nodata_label'", TextView.class);
    target.ll_nodata_label = Utils.findRequiredViewAsType(source, R.id.ll_nodata_label, "field 'll_nodata_label'", LinearLayout.class);
    target.mCsvShow = Utils.findRequiredViewAsType(source, R.id.csv_show, "field 'mCsvShow'", CommolySearchView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this because the target reference is cleared at the end of the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.etSearch = null;
    target.mRecyclerView = null;
    target.tvSearchCannel = null;
    target.ivClear = null;
    target.llSearch = null;
    target.rlReplenishmentContent = null;
    target.llNopermission = null;
    target.tv_nodata_label = null;
    target.ll_nodata_label = null;
    target.mCsvShow = null;
    target.ivRight = null;

    // Clearing the fragment reference too marks these bindings as released.
    this.target = null;
  }
}
