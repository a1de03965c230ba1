/*
 * Connects ReDateDialogActivity's view fields to the views inside a source view and routes both
 * button clicks to its onViewClicked. The constructor looks up each required view by id and type.
 * It also keeps the two buttons here so unbind can detach their listeners. unbind clears every
 * bound field and listener and then the target, so a second call throws IllegalStateException.
 */
package com.garmeria.vender.jizhu.ui.replenishment.date;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmeria.vender.jizhu.R;

public class ReDateDialogActivity_ViewBinding<T extends ReDateDialogActivity> implements Unbinder {
  protected T target;

  private View cancelView;

  private View okView;

  @UiThread
  public ReDateDialogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field names only go into that error message.
    target.mTvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc1'", TextView.class);
    target.mTvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'mTvDesc2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onViewClicked'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", Button.class);
    cancelView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOk' and method 'onViewClicked'");
    target.mOk = Utils.castView(view, R.id.ok, "field 'mOk'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDesc1 = null;
    target.mTvDesc2 = null;
    target.mCancel = null;
    target.mOk = null;
    target.calendarView = null;

    // Listeners are removed from the kept button views because the target's button fields are
    // already null at this point.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
