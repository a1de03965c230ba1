/*
 * Looks up the fragment's title bar, expandable list, no-data label, search view and five status
 * rows (online, inactive, error, offline, all) in an inflated layout, along with each row's count
 * and label texts, and assigns every view to a field of the target fragment. Each of the five rows
 * also gets a debouncing click listener that passes the clicked view to the fragment's
 * onViewClicked, so the fragment tells rows apart by view id. The constructor must run before the
 * fragment reads these fields. unbind reverses it once: it nulls every assigned field, detaches
 * the five listeners and clears the target, and throws on a second call.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.view.CommolySearchView;

/**
 * Binds one fragment instance and holds the target until unbind, so the same object can be cleared
 * later.
 */
public class TabOperationFragment_ViewBinding<T extends TabOperationFragment> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each click-wired row is kept so unbind can detach its listener; the field name carries
   * the resource id of its row.
   */
  private View rlOpOnlineView;

  private View rlOpInactiveView;

  private View rlOpErrorView;

  private View rlOpOfflineView;

  private View rlOpAllView;

  /**
   * If any required id is missing from source, the Utils lookup throws, so a layout that lacks one
   * of these views fails here rather than later with a null field.
   */
  @UiThread
  public TabOperationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and checks that it has the given class; the quoted
    // text only names the field in the error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tvSecondTitle, "field 'tvSecondTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.exListView = Utils.findRequiredViewAsType(source, R.id.exListView, "field 'exListView'", ExpandableListView.class);
    target.ll_nodata_label = Utils.findRequiredViewAsType(source, R.id.ll_nodata_label, "field 'll_nodata_label'", LinearLayout.class);
    target.mCsvShow = Utils.findRequiredViewAsType(source, R.id.csv_show, "field 'mCsvShow'", CommolySearchView.class);
    target.mTvOnlineNum = Utils.findRequiredViewAsType(source, R.id.tv_online_num, "field 'mTvOnlineNum'", TextView.class);
    target.mTvInactiveNum = Utils.findRequiredViewAsType(source, R.id.tv_inactive_num, "field 'mTvInactiveNum'", TextView.class);
    target.mTvStErrorNum = Utils.findRequiredViewAsType(source, R.id.tv_st_error_num, "field 'mTvStErrorNum'", TextView.class);
    target.mTvOpOfflineNum = Utils.findRequiredViewAsType(source, R.id.tv_op_offline_num, "field 'mTvOpOfflineNum'", TextView.class);
    target.tv_all_num = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tv_all_num'", TextView.class);
    // For click-wired rows, the plain view is looked up first so that one reference can be cast
    // into the field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_op_online, "field 'mRlOpOnline' and method 'onViewClicked'");
    target.mRlOpOnline = Utils.castView(view, R.id.rl_op_online, "field 'mRlOpOnline'", RelativeLayout.class);
    rlOpOnlineView = view;
    // The debouncing wrapper ignores further clicks until it re-enables itself, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_op_inactive, "field 'mRlOpInactive' and method 'onViewClicked'");
    target.mRlOpInactive = Utils.castView(view, R.id.rl_op_inactive, "field 'mRlOpInactive'", RelativeLayout.class);
    rlOpInactiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_op_error, "field 'mRlOpError' and method 'onViewClicked'");
    target.mRlOpError = Utils.castView(view, R.id.rl_op_error, "field 'mRlOpError'", RelativeLayout.class);
    rlOpErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_op_offline, "field 'mRlOpOffline' and method 'onViewClicked'");
    target.mRlOpOffline = Utils.castView(view, R.id.rl_op_offline, "field 'mRlOpOffline'", RelativeLayout.class);
    rlOpOfflineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_op_all, "field 'mRlOpAll' and method 'onViewClicked'");
    target.mRlOpAll = Utils.castView(view, R.id.rl_op_all, "field 'mRlOpAll'", RelativeLayout.class);
    rlOpAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The label texts are bound after the rows; order does not matter, since each lookup only
    // reads source.
    target.mTvAllLabel = Utils.findRequiredViewAsType(source, R.id.tv_all_label, "field 'mTvAllLabel'", TextView.class);
    target.mTvOnlineLabel = Utils.findRequiredViewAsType(source, R.id.tv_online_label, "field 'mTvOnlineLabel'", TextView.class);
    target.mTvInactiveLabel = Utils.findRequiredViewAsType(source, R.id.tv_inactive_label, "field 'mTvInactiveLabel'", TextView.class);
    target.mTvStErrorLabel = Utils.findRequiredViewAsType(source, R.id.tv_st_error_label, "field 'mTvStErrorLabel'", TextView.class);
    target.mTvOpOfflineLabel = Utils.findRequiredViewAsType(source, R.id.tv_op_offline_label, "field 'mTvOpOfflineLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvSecondTitle = null;
    target.ivRight = null;
    target.exListView = null;
    target.ll_nodata_label = null;
    target.mCsvShow = null;
    target.mTvOnlineNum = null;
    target.mTvInactiveNum = null;
    target.mTvStErrorNum = null;
    target.mTvOpOfflineNum = null;
    target.tv_all_num = null;
    target.mRlOpOnline = null;
    target.mRlOpInactive = null;
    target.mRlOpError = null;
    target.mRlOpOffline = null;
    target.mRlOpAll = null;
    target.mTvAllLabel = null;
    target.mTvOnlineLabel = null;
    target.mTvInactiveLabel = null;
    target.mTvStErrorLabel = null;
    target.mTvOpOfflineLabel = null;

    // Listeners are removed through the kept views, because the target's row fields were nulled
    // just above.
    rlOpOnlineView.setOnClickListener(null);
    rlOpOnlineView = null;
    rlOpInactiveView.setOnClickListener(null);
    rlOpInactiveView = null;
    rlOpErrorView.setOnClickListener(null);
    rlOpErrorView = null;
    rlOpOfflineView.setOnClickListener(null);
    rlOpOfflineView = null;
    rlOpAllView.setOnClickListener(null);
    rlOpAllView = null;

    // Cleared last, so the guard above catches any later call.
    this.target = null;
  }
}
