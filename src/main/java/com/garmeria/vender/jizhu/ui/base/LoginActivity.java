/*
 * Runs the sign-in screen. It pre-fills the account from the stored phone, and optionally the
 * stored password, then validates the form when login is tapped and sends the login request. On
 * success it stores the user data and opens either the help-poor machine list or the main tabs,
 * depending on the roles returned. A help_poor role takes priority. With fewer than two role names
 * the main screen opens directly, and with two or more a role picker decides through mListener.
 * When a token and active role name are already stored, onResume skips the form, unless the caller
 * asked for the password to be shown.
 */
package com.garmeria.vender.jizhu.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.global.BaseApplication;
import com.garmeria.vender.jizhu.helppoor.HelpPoorMachineListActivity;
import com.garmeria.vender.jizhu.http.HttpHandler;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.request.LoginReq;
import com.garmeria.vender.jizhu.http.request.SetPushClientIdReq;
import com.garmeria.vender.jizhu.http.response.BaseJsonResp;
import com.garmeria.vender.jizhu.http.response.LoginResp;
import com.garmeria.vender.jizhu.ui.me.RoleAdapter;
import com.garmeria.vender.jizhu.util.ActivityUtil;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.util.UserUtil;
import com.garmeria.vender.jizhu.view.RoleDialog;
import com.garmeria.vender.jizhu.vo.Role;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at zero, so
     * the first press always shows the hint.
     */
    private long exitTime;
    /**
     * Read from the EXTRA_ISSHOWPASSWORD extra in onCreate, false when absent. When true, the
     * stored password is filled in and onResume does not redirect automatically.
     */
    private Boolean mIsShowPassword;
    /**
     * Password captured when login is tapped. It is saved through UserUtil only after a successful
     * response.
     */
    private String passwordStr;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.btnLogin)
    TextView btnLogin;
    @BindView(R.id.tvForgetPsw)
    TextView tvForgetPsw;
    /**
     * Callback from the role dialog for users with several roles. It stores the picked role name
     * and tag as the active role, then opens the main tabs. The help-poor screen is never reached
     * on this path.
     */
    private RoleAdapter.OnClickListener mListener = new RoleAdapter.OnClickListener() {
        @Override
        public void onClick(Role role) {
            UserUtil.saveRoleName(role.roleName);
            UserUtil.saveRoleTag(role.roleTag);

            ToastUtil.showToastLong(R.string.login_success);
            jumpMainActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        showHeadBar(View.GONE);

        mIsShowPassword = getIntent().getBooleanExtra("EXTRA_ISSHOWPASSWORD", false);
        if (mIsShowPassword && !StringUtil.isEmpty(UserUtil.getPasswordStr())) {
            etCode.setText(UserUtil.getPasswordStr());
        }
        //避免程序被重启
        if (!isTaskRoot()) {
            // A launcher MAIN/LAUNCHER start into a task that already has activities finishes this
            // new instance and returns early. That keeps a second login screen from stacking on
            // the running app, and the account field below is left untouched.
            Intent mainIntent = getIntent();
            if(mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        // Pre-fills the account field with the phone saved by an earlier login, if any.
        if (!StringUtil.isEmpty(UserUtil.getPhone())) {
            etAccount.setText(UserUtil.getPhone());
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Automatic sign-in needs both a stored token and an active role name. A help_poor tag
        // goes to the machine list and any other tag to the main tabs. Both jumps finish this
        // activity.
        if (!StringUtil.isEmpty(UserUtil.getToken()) && !StringUtil.isEmpty(UserUtil.getRoleName()) && !mIsShowPassword) {
            if (UserUtil.getRoleTag().equals("help_poor")) {
                jumpHelpPoorActivity();
            } else {
                jumpMainActivity();
            }
        }
    }

    @OnClick({R.id.btnLogin, R.id.ivLogo, R.id.tvForgetPsw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The logo is routed to this handler, but its case does nothing.
            case R.id.ivLogo:
                break;
            case R.id.btnLogin:
                String accountStr = etAccount.getText().toString();
                passwordStr = etCode.getText().toString();
                // Checks stop at the first failure: empty account, empty password, then length. A
                // 5-character password gets the too-short hint and 17 characters the too-long
                // hint, while lengths 6 through 16 pass.
                if (StringUtil.isEmpty(accountStr)) {
                    ToastUtil.showToastLong(R.string.login_account_null_hint);
                    return;
                } else if (StringUtil.isEmpty(passwordStr)) {
                    ToastUtil.showToastLong(R.string.login_password_null_hint);
                    return;
                } else if (passwordStr.length() < 6) {
                    ToastUtil.showToastLong(R.string.relogin_password_error_hint1);
                    return;
                } else if (passwordStr.length() > 16) {
                    ToastUtil.showToastLong(R.string.relogin_password_error_hint2);
                    return;
                }
                // The progress shown here is dismissed first thing in onFinish, whether the
                // request succeeded or failed.
                showProgress();
                LoginReq req = new LoginReq(etAccount.getText().toString(), etCode.getText().toString());
                HttpRequester.getRequester().login(req).enqueue(new HttpHandler<LoginResp>() {
                    @Override
                    public void onFinish(boolean success, Call<LoginResp> call, Response<LoginResp> response) {
                        super.onFinish(success, call, response);
                        dismissProgress();
                        if (success) {
                            // The response is stored before the role name and tag lists are read
                            // back from UserUtil below.
                            UserUtil.login(response.body());
                            Boolean isHelpPoor = false;
                            // The loop stops at the first role tagged help_poor. That role wins
                            // over every other role in the list.
                            for (LoginResp.Roles roles : response.body().roleList) {
                                if (roles.roleTag.equals("help_poor")) {
                                    isHelpPoor = true;
                                    break;
                                }
                            }
                            if (isHelpPoor) {
                                UserUtil.saveRoleName("扶贫");
                                UserUtil.saveRoleTag("help_poor");
                                jumpHelpPoorActivity();
                            } else {
                                // Names and tags come back as comma-separated strings and are
                                // paired by position.
                                String[] roleNames = UserUtil.getRoleNameList().split(",");
                                String[] roleTags = UserUtil.getRoleTagList().split(",");
                                // With exactly one name, that name becomes the active role. With
                                // zero (e.g. a list of just ",") nothing is saved. Either way the
                                // main tabs open.
                                if (roleNames.length < 2) {
                                    if (roleNames.length == 1) {
                                        UserUtil.saveRoleName(roleNames[0]);
                                        UserUtil.saveRoleTag(roleTags[0]);
                                    }
                                    ToastUtil.showToastLong(R.string.login_success);
                                    jumpMainActivity();
                                } else {
                                    showRoleDialog();
                                }
                            }
                            // This runs after every successful login, whichever screen was opened.
                            // Calling finish() above does not stop the rest of this callback.
                            UserUtil.savePasswordStr(passwordStr);
                            if (!StringUtil.isEmpty(BaseApplication.gtClientId)) {
                                setPushClientId(BaseApplication.gtClientId);
                            }
                        } else {
                            // Shows the server's own message when a body was parsed, otherwise a
                            // generic failure text.
                            if (response != null && response.body() != null) {
                                ToastUtil.showToastLong(response.body().msg);
                            } else {
                                ToastUtil.showToastLong(R.string.login_failed);
                            }
                        }
                    }
                });
                break;
            case R.id.tvForgetPsw:
                // Opened on top without finishing, so back returns to this screen.
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to super, so the default finish never happens; exitApp handles it
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void exitApp() {
        // Two presses within 2000 ms exit. A press at t=10000 shows the hint and records 10000. A
        // second press at 11500 gives 1500, which is not over 2000, so the app exits. A second
        // press at 12500 instead shows the hint again and resets the timer.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtil.showToastShort(R.string.one_more_time_to_exit);
            exitTime = System.currentTimeMillis();
        } else
            ActivityUtil.getInstance().exit();
    }


    private void showRoleDialog() {
        new RoleDialog(mContext, mListener).show();
    }

    private void jumpMainActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        // Passing false makes MainActivity open on the first tab; without this extra it would open
        // on tab 1.
        intent.putExtra("pushJumpOp", false);
        startActivity(intent);
        // Finishing keeps back on the main screen from returning to login.
        finish();
    }


    private void jumpHelpPoorActivity(){
        startActivity(new Intent(mContext,HelpPoorMachineListActivity.class));
        finish();
    }


    /**
     * Sends the push client id to the server. Success only runs the base handler, and the finish
     * override is empty, so a failed call shows nothing to the user.
     */
    private void setPushClientId(String clientId) {
        SetPushClientIdReq req = new SetPushClientIdReq();
        req.clientId = clientId;

        HttpRequester.getRequester().setPushClientId(req).enqueue(new HttpHandler<BaseJsonResp>() {
            @Override
            public void onSuccess(Call<BaseJsonResp> call, @NonNull BaseJsonResp response) {
                super.onSuccess(call, response);
            }

            @Override
            public void onFinish(boolean success, Call<BaseJsonResp> call, Response<BaseJsonResp> response) {
            }
        });

    }
}
