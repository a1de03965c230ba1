/*
 * Password reset screen. The phone field is prefilled from UserUtil, a verification code is
 * requested through the button that VerifyUtil manages, and the OK button sends the phone, code
 * and new password to the server. Both requests show the progress dialog before enqueuing and
 * dismiss it in onFinish. They then toast a success message, or the server's error message,
 * falling back to a local failure string when there is no response body. A successful reset closes
 * the screen.
 */
package com.garmeria.vender.jizhu.ui.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.HttpHandler;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.request.LoginCodeReq;
import com.garmeria.vender.jizhu.http.request.PasswordResetReq;
import com.garmeria.vender.jizhu.http.response.BaseJsonResp;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.util.UserUtil;
import com.garmeria.vender.jizhu.util.VerifyUtil;

import retrofit2.Call;
import retrofit2.Response;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.btnOk)
    Button btnOk;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private Resources resources;

    private VerifyUtil mVerifyUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because BaseActivity.setContentView binds the views used below.
        setContentView(R.layout.activity_forget_password);
        tvTitle.setText(R.string.login_reset_password);
        ivLeft.setVisibility(View.VISIBLE);
        resources = mContext.getResources();

        // Prefilled only when a phone number is stored. The field stays editable.
        if (!StringUtil.isEmpty(UserUtil.getPhone())) {
            etPhone.setText(UserUtil.getPhone());
        }

        initVerifyCode();
    }

    /**
     * This screen sends no handler messages, so the hook is empty.
     */
    @Override
    protected void onHandleMessage(Message msg) {

    }

    @OnClick({R.id.ivLeft, R.id.btnOk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.btnOk:
                String password = etPassword.getText().toString();
                // The password must be 6 to 16 characters: "12345" (5) shows the first hint, a
                // 17-character string shows the second, and "123456" goes through. Phone and code
                // are not checked here and are left to the server.
                if (password.length() < 6) {
                    ToastUtil.showToastLong(R.string.relogin_password_error_hint1);
                    return;
                }
                if (password.length() > 16) {
                    ToastUtil.showToastLong(R.string.relogin_password_error_hint2);
                    return;
                }
                showProgress();
                HttpRequester.getRequester().passwordReseet(new PasswordResetReq(etPhone.getText().toString(), etCode.getText().toString(), password)).enqueue(new HttpHandler<BaseJsonResp>() {
                    @Override
                    public void onFinish(boolean isSuccess, Call<BaseJsonResp> call, Response<BaseJsonResp> response) {
                        super.onFinish(isSuccess, call, response);
                        // Dismissed before either outcome is handled, so the dialog closes when
                        // the request ends.
                        dismissProgress();
                        if (isSuccess) {
                            ToastUtil.showToastLong(R.string.login_password_reset_success);
                            finish();
                        } else {
                            // The server's message is preferred. A missing response or body falls
                            // back to the generic failure text.
                            if (response != null && response.body() != null) {
                                ToastUtil.showToastLong(response.body().msg);
                            } else {
                                ToastUtil.showToastLong(R.string.login_password_reset_failed);
                            }
                        }
                    }
                });
                break;
        }
    }

    private void getVerifyCode() {

        String phone = etPhone.getText().toString();
        // Only emptiness is checked here. The number's format is left to the server.
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.showToastLong(R.string.login_please_input_phone);
            return;
        }

        LoginCodeReq codeReq = new LoginCodeReq(phone);

        showProgress();

        HttpRequester.getRequester().loginCode(codeReq).enqueue(new HttpHandler<BaseJsonResp>() {
            @Override
            public void onFinish(boolean isSuccess, Call<BaseJsonResp> call, Response<BaseJsonResp> response) {
                super.onFinish(isSuccess, call, response);
                dismissProgress();
                if (isSuccess) {
                    ToastUtil.showToastLong(R.string.login_send_code_success);
                } else {
                    if (response != null && response.body() != null) {
                        ToastUtil.showToastLong(response.body().msg);
                    } else {
                        ToastUtil.showToastLong(R.string.login_send_code_failed);
                    }
                }
            }
        });
    }

    private void initVerifyCode() {
        // VerifyUtil drives tvGetCode together with etPhone, and clicking it runs getVerifyCode.
        mVerifyUtil = new VerifyUtil(tvGetCode, etPhone);
        // Configured by chaining: the countdown colours, the click action, a 60000 ms (60 s)
        // countdown, and the label shown when no countdown is running.
        mVerifyUtil.setCountDownColor(R.color.color_de1e3c, R.color.c82).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getVerifyCode();
            }
        }).setCountDownMillis(60000).setNormalText(getString(R.string.login_get_code));
    }

}
