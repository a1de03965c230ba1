/*
 * Binds the views of MachineInfoActivity's layout into the activity's fields and routes clicks on
 * ten of them to its onViewClicked method, then undoes all of it in unbind. The constructor finds
 * each view by id in the source view and checks its type. For each clickable view it keeps a
 * private reference and attaches a debouncing listener. unbind clears the activity's fields,
 * detaches those listeners and drops the target. It may run only once: a second call throws.
 */
package com.garmeria.vender.jizhu.ui.operation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.view.ProgressWheel;

public class MachineInfoActivity_ViewBinding<T extends MachineInfoActivity> implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and nulled at the end of unbind, which
   * is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each stored view is kept only so unbind can remove its click listener.
   */
  private View ivLeftView;

  private View btnChangeLineView;

  private View rlOpTemperatureView;

  private View rlOpGearView;

  private View rlOpLightSwitchView;

  private View rlNetworkSituationView;

  private View rlReplenishRecordView;

  private View rlOrderRecordView;

  private View rlInventoryView;

  private View rlLineChangeView;

  /**
   * Must run on the main thread because it touches views and sets listeners. Every lookup is
   * required: Utils throws if the id is absent from source or the view has the wrong type, and the
   * quoted description names the field in the message.
   */
  @UiThread
  public MachineInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A scratch reference reused for each clickable view, carrying it from lookup through cast to
    // listener setup.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tvSecondTitle, "field 'tvSecondTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressWheel.class);
    // Clickable views are first found as plain Views so that the same reference can be cast into
    // the field, saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // the main thread has run the re-enable it posts after a click, so a rapid double tap makes
    // one call. Every listener calls the same onViewClicked with the clicked view, so the activity
    // tells the ten sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tvOnlineStatus, "field 'tvOnlineStatus'", TextView.class);
    target.tvFlowRate = Utils.findRequiredViewAsType(source, R.id.tvFlowRate, "field 'tvFlowRate'", TextView.class);
    target.tvErrStatus = Utils.findRequiredViewAsType(source, R.id.tvErrStatus, "field 'tvErrStatus'", TextView.class);
    target.tvNetStatus = Utils.findRequiredViewAsType(source, R.id.tvNetStatus, "field 'tvNetStatus'", TextView.class);
    target.tvReplenishmentTime = Utils.findRequiredViewAsType(source, R.id.tvReplenishmentTime, "field 'tvReplenishmentTime'", TextView.class);
    target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btnGetCode, "field 'btnGetCode'", TextView.class);
    // Typed as Button here, so a layout where btnChangeLine is some other widget fails the cast
    // check at bind time.
    view = Utils.findRequiredView(source, R.id.btnChangeLine, "field 'btnChangeLine' and method 'onViewClicked'");
    target.btnChangeLine = Utils.castView(view, R.id.btnChangeLine, "field 'btnChangeLine'", Button.class);
    btnChangeLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvActivityCode = Utils.findRequiredViewAsType(source, R.id.tvActivityCode, "field 'tvActivityCode'", TextView.class);
    // From here on, field names and layout ids differ (mTvOpTemperature against
    // tv_op_temperature), so renaming either side means changing this lookup too.
    target.mTvOpTemperature = Utils.findRequiredViewAsType(source, R.id.tv_op_temperature, "field 'mTvOpTemperature'", TextView.class);
    target.mIvOpTemperature = Utils.findRequiredViewAsType(source, R.id.iv_op_temperature, "field 'mIvOpTemperature'", ImageView.class);
    // The temperature, gear and light-switch rows each pair a text and an icon field with a
    // clickable container; only the container gets a listener.
    view = Utils.findRequiredView(source, R.id.rl_op_temperature, "field 'mRlOpTemperature' and method 'onViewClicked'");
    target.mRlOpTemperature = Utils.castView(view, R.id.rl_op_temperature, "field 'mRlOpTemperature'", RelativeLayout.class);
    rlOpTemperatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvOpGear = Utils.findRequiredViewAsType(source, R.id.tv_op_gear, "field 'mTvOpGear'", TextView.class);
    target.mIvOpGear = Utils.findRequiredViewAsType(source, R.id.iv_op_gear, "field 'mIvOpGear'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_op_gear, "field 'mRlOpGear' and method 'onViewClicked'");
    target.mRlOpGear = Utils.castView(view, R.id.rl_op_gear, "field 'mRlOpGear'", RelativeLayout.class);
    rlOpGearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvOpLightSwitch = Utils.findRequiredViewAsType(source, R.id.tv_op_light_switch, "field 'mTvOpLightSwitch'", TextView.class);
    target.mIvOpLightSwitch = Utils.findRequiredViewAsType(source, R.id.iv_op_light_switch, "field 'mIvOpLightSwitch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_op_light_switch, "field 'mRlOpLightSwitch' and method 'onViewClicked'");
    target.mRlOpLightSwitch = Utils.castView(view, R.id.rl_op_light_switch, "field 'mRlOpLightSwitch'", RelativeLayout.class);
    rlOpLightSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These lookups have no type argument: the divider fields are plain View, so any view class is
    // accepted.
    target.view_line1 = Utils.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
    target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.ll_settings = Utils.findRequiredViewAsType(source, R.id.ll_settings, "field 'll_settings'", LinearLayout.class);
    // This and the next four rows down to rlLineChange are bound the same way as ivLeft, each with
    // its own saved reference.
    view = Utils.findRequiredView(source, R.id.rl_network_situation, "field 'rl_network_situation' and method 'onViewClicked'");
    target.rl_network_situation = Utils.castView(view, R.id.rl_network_situation, "field 'rl_network_situation'", RelativeLayout.class);
    rlNetworkSituationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlReplenishRecord, "field 'mRlReplenishRecord' and method 'onViewClicked'");
    target.mRlReplenishRecord = Utils.castView(view, R.id.rlReplenishRecord, "field 'mRlReplenishRecord'", RelativeLayout.class);
    rlReplenishRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order_record, "field 'mRlOrderRecord' and method 'onViewClicked'");
    target.mRlOrderRecord = Utils.castView(view, R.id.rl_order_record, "field 'mRlOrderRecord'", RelativeLayout.class);
    rlOrderRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlInventory, "field 'mRlInventory' and method 'onViewClicked'");
    target.mRlInventory = Utils.castView(view, R.id.rlInventory, "field 'mRlInventory'", RelativeLayout.class);
    rlInventoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLineChange, "field 'mRlLineChange' and method 'onViewClicked'");
    target.mRlLineChange = Utils.castView(view, R.id.rlLineChange, "field 'mRlLineChange'", RelativeLayout.class);
    rlLineChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last two lookups get no listener, so they need no private reference for cleanup.
    target.tvInventoryTime = Utils.findRequiredViewAsType(source, R.id.tvInventoryTime, "field 'tvInventoryTime'", TextView.class);
    target.view_line_inventory = Utils.findRequiredView(source, R.id.view_line_inventory, "field 'view_line_inventory'");
  }

  /**
   * Subclasses that override unbind must call this one. The order matters: the null check comes
   * first, then the field clearing and listener removal, and target is nulled last so that a
   * second call reaches the throw.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, since the fields and listeners were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling each activity field drops the activity's hold on the views from this layout.
    target.tvTitle = null;
    target.tvSecondTitle = null;
    target.llTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.progressBar = null;
    target.ivLeft = null;
    target.tvId = null;
    target.tvName = null;
    target.tvAdd = null;
    target.tvType = null;
    target.tvOnlineStatus = null;
    target.tvFlowRate = null;
    target.tvErrStatus = null;
    target.tvNetStatus = null;
    target.tvReplenishmentTime = null;
    target.btnGetCode = null;
    target.btnChangeLine = null;
    target.tvActivityCode = null;
    target.mTvOpTemperature = null;
    target.mIvOpTemperature = null;
    target.mRlOpTemperature = null;
    target.mTvOpGear = null;
    target.mIvOpGear = null;
    target.mRlOpGear = null;
    target.mTvOpLightSwitch = null;
    target.mIvOpLightSwitch = null;
    target.mRlOpLightSwitch = null;
    target.view_line1 = null;
    target.view_line2 = null;
    target.ll_settings = null;
    target.rl_network_situation = null;
    target.mRlReplenishRecord = null;
    target.mRlOrderRecord = null;
    target.mRlInventory = null;
    target.mRlLineChange = null;
    target.tvInventoryTime = null;
    target.view_line_inventory = null;

    // Each anonymous listener captures target, so clearing it breaks the view-to-activity
    // reference; the saved view is then dropped as well.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    btnChangeLineView.setOnClickListener(null);
    btnChangeLineView = null;
    rlOpTemperatureView.setOnClickListener(null);
    rlOpTemperatureView = null;
    rlOpGearView.setOnClickListener(null);
    rlOpGearView = null;
    rlOpLightSwitchView.setOnClickListener(null);
    rlOpLightSwitchView = null;
    rlNetworkSituationView.setOnClickListener(null);
    rlNetworkSituationView = null;
    rlReplenishRecordView.setOnClickListener(null);
    rlReplenishRecordView = null;
    rlOrderRecordView.setOnClickListener(null);
    rlOrderRecordView = null;
    rlInventoryView.setOnClickListener(null);
    rlInventoryView = null;
    rlLineChangeView.setOnClickListener(null);
    rlLineChangeView = null;

    this.target = null;
  }
}
