/*
 * Shows the signed-in user's name and phone as UserUtil returns them, with a back arrow that
 * finishes the screen. The logout row opens a confirm dialog. Its OK button closes the dialog and
 * sends the logout request. When that request finishes, the local login is cleared, every activity
 * ActivityUtil tracks is finished, and the login screen is started.
 */
package com.garmeria.vender.jizhu.helppoor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.HttpHandler;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.http.response.BaseJsonResp;
import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.garmeria.vender.jizhu.ui.base.LoginActivity;
import com.garmeria.vender.jizhu.util.ActivityUtil;
import com.garmeria.vender.jizhu.util.UserUtil;
import com.garmeria.vender.jizhu.view.ConfirmDialog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 扶贫角色的"我的": the user's name and phone, and log out, which is this role's only way back to
 * the login screen.
 */
public class HelpMeActivity extends BaseActivity {

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_me);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.tab_me);
        View ivLeft = findViewById(R.id.ivLeft);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tvName)).setText(UserUtil.getName());
        ((TextView) findViewById(R.id.tvPhone)).setText(UserUtil.getPhone());
        findViewById(R.id.rlLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
    }

    /**
     * The dialog does nothing itself on cancel; only the OK listener leads on to toLogout.
     */
    private void showLogoutDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setText(getString(R.string.logout_tips), false, 0, 0);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                toLogout();
            }
        });
        dialog.show();
    }

    /**
     * As the me tab: the local logout happens in onFinish, whether the server call succeeds or not.
     */
    private void toLogout() {
        // The progress indicator stays up until onFinish dismisses it, which blocks a second
        // logout tap while the request is pending.
        showProgress();
        HttpRequester.getRequester().logOut().enqueue(new HttpHandler<BaseJsonResp>() {
            @Override
            public void onFinish(boolean success, Call<BaseJsonResp> call, Response<BaseJsonResp> response) {
                super.onFinish(success, call, response);
                dismissProgress();
                // The local user data is cleared before the activities are closed and the login
                // screen is opened.
                UserUtil.Logout();
                // Closing the tracked activities first means the login screen is started after the
                // previous stack is gone.
                ActivityUtil.getInstance().finishAllActivity();
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        });
    }
}
