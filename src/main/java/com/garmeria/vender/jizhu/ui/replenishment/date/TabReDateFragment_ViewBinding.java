/*
 * Binds TabReDateFragment's views for ButterKnife: the constructor looks up each required view in
 * the inflated layout, stores it in the fragment's fields, and attaches debouncing click listeners
 * that all forward to onViewClicked. Each clickable view is also kept in a field of this class, so
 * unbind can remove its listener after clearing the fragment fields; a second unbind throws.
 */
package com.garmeria.vender.jizhu.ui.replenishment.date;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmeria.vender.jizhu.R;

public class TabReDateFragment_ViewBinding<T extends TabReDateFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These click view references exist only so unbind can detach the listeners.
   */
  private View ivLeftClickView;

  private View ivRightClickView;

  private View tvRemainAllClickView;

  private View cancelClickView;

  private View okClickView;

  private View tvRightClickView;

  @UiThread
  public TabReDateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view has another type, naming the
    // field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tvSecondTitle, "field 'tvSecondTitle'", TextView.class);
    View view;
    // For views that are both a field and a click source, the view is found once, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
    // forwards the clicked view so onViewClicked can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.goodsRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    ivRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRemainAll, "field 'tvRemainAll' and method 'onViewClicked'");
    target.tvRemainAll = Utils.castView(view, R.id.tvRemainAll, "field 'tvRemainAll'", TextView.class);
    tvRemainAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlCalendarViewDialog = Utils.findRequiredViewAsType(source, R.id.rlCalendarViewDialog, "field 'rlCalendarViewDialog'", RelativeLayout.class);
    target.mTvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc1'", TextView.class);
    target.mTvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'mTvDesc2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onViewClicked'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", Button.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOk' and method 'onViewClicked'");
    target.mOk = Utils.castView(view, R.id.ok, "field 'mOk'", Button.class);
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.llNoProDateGoods = Utils.findRequiredViewAsType(source, R.id.llNoProDateGoods, "field 'llNoProDateGoods'", LinearLayout.class);
    // tvRight has no field in the fragment; it is looked up only to receive a click listener.
    view = Utils.findRequiredView(source, R.id.tvRight, "method 'onViewClicked'");
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException when called again; otherwise clears the target first, then nulls
   * every bound field so the fragment holds no views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSecondTitle = null;
    target.ivLeft = null;
    target.mRecyclerView = null;
    target.ivRight = null;
    target.tvRemainAll = null;
    target.rlCalendarViewDialog = null;
    target.mTvDesc1 = null;
    target.mTvDesc2 = null;
    target.mCancel = null;
    target.mOk = null;
    target.calendarView = null;
    target.llNoProDateGoods = null;

    // Detaches each listener before dropping the reference, so the views no longer call into the
    // fragment.
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    ivRightClickView.setOnClickListener(null);
    ivRightClickView = null;
    tvRemainAllClickView.setOnClickListener(null);
    tvRemainAllClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
  }
}
