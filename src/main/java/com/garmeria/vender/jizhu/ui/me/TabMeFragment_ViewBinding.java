/*
 * Connects TabMeFragment's view fields to the views under a given root and routes taps on five
 * rows to its onViewClicked. The constructor looks up each id, failing if a view is missing or has
 * the wrong type. For clickable rows it also keeps the view, so unbind can detach the listener.
 * Unbind clears the fields, listeners and target once; a second call throws.
 */
package com.garmeria.vender.jizhu.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmeria.vender.jizhu.R;

public class TabMeFragment_ViewBinding<T extends TabMeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's fields so unbind can still reach the views after those fields are
   * nulled.
   */
  private View rlLogoutView;

  private View rlMeRoleView;

  private View rlVersionCheckView;

  private View rlMeCommonQuestionView;

  private View llVersionView;

  @UiThread
  public TabMeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source or the view is of another type; the quoted text
    // names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    // Clickable views are found untyped first, then cast, so the same instance gets the listener
    // and is saved for unbind.
    view = Utils.findRequiredView(source, R.id.rlLogout, "field 'rlLogout' and method 'onViewClicked'");
    target.rlLogout = Utils.castView(view, R.id.rlLogout, "field 'rlLogout'", RelativeLayout.class);
    rlLogoutView = view;
    // The debouncing listener drops a repeated tap that arrives before the previous one has been
    // handled, so a double tap does not open two dialogs or two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLogout = Utils.findRequiredViewAsType(source, R.id.llLogout, "field 'llLogout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_me_role, "field 'rlMeRole' and method 'onViewClicked'");
    target.rlMeRole = Utils.castView(view, R.id.rl_me_role, "field 'rlMeRole'", RelativeLayout.class);
    rlMeRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMineRoleName = Utils.findRequiredViewAsType(source, R.id.tv_mine_roleName, "field 'tvMineRoleName'", TextView.class);
    target.iv_mine_roleName = Utils.findRequiredViewAsType(source, R.id.iv_mine_roleName, "field 'iv_mine_roleName'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_version_check, "field 'rl_version_check' and method 'onViewClicked'");
    target.rl_version_check = Utils.castView(view, R.id.rl_version_check, "field 'rl_version_check'", RelativeLayout.class);
    rlVersionCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_common_question, "field 'rl_me_common_question' and method 'onViewClicked'");
    target.rl_me_common_question = Utils.castView(view, R.id.rl_me_common_question, "field 'rl_me_common_question'", RelativeLayout.class);
    rlMeCommonQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version, "field 'll_version' and method 'onViewClicked'");
    target.ll_version = Utils.castView(view, R.id.ll_version, "field 'll_version'", LinearLayout.class);
    llVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Marks bindings as single-use: after the first unbind the target is null and any later call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment outlive its views without holding on to them.
    target.tvTitle = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvVersion = null;
    target.rlLogout = null;
    target.llLogout = null;
    target.rlMeRole = null;
    target.tvMineRoleName = null;
    target.iv_mine_roleName = null;
    target.rl_version_check = null;
    target.rl_me_common_question = null;
    target.ll_version = null;

    // Removing each listener breaks the link from the view back to the target through the
    // anonymous listener.
    rlLogoutView.setOnClickListener(null);
    rlLogoutView = null;
    rlMeRoleView.setOnClickListener(null);
    rlMeRoleView = null;
    rlVersionCheckView.setOnClickListener(null);
    rlVersionCheckView = null;
    rlMeCommonQuestionView.setOnClickListener(null);
    rlMeCommonQuestionView = null;
    llVersionView.setOnClickListener(null);
    llVersionView = null;

    // Cleared last, so the guard above rejects any further unbind.
    this.target = null;
  }
}
