/*
 * Shows the app version and hides a server switch behind repeated logo taps. Each tap raises
 * testCount and restarts a one-second COUNT_RESTORE timer whose message, handled in
 * onHandleMessage, resets the count. Reaching six taps opens a password dialog. A correct password
 * flips the stored debug flag, clears two local SQLite tables and restarts at the login screen.
 */
package com.garmeria.vender.jizhu.ui.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.garmeria.vender.jizhu.ui.base.LoginActivity;
import com.garmeria.vender.jizhu.ui.replenishment.goods.EditGoodsSearchSqlliteItem;
import com.garmeria.vender.jizhu.ui.sales.SearchHistorySqlliteShowItem;
import com.garmeria.vender.jizhu.util.AppInfoUtil;
import com.garmeria.vender.jizhu.util.StringUtil;
import com.garmeria.vender.jizhu.util.ToastUtil;
import com.garmeria.vender.jizhu.util.UserUtil;
import com.garmeria.vender.jizhu.view.ConfirmPasswordDialog;

public class VersionActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    /**
     * Counts logo taps; reset to 0 when the dialog opens or when COUNT_RESTORE fires.
     */
    private int testCount;
    private static final int COUNT_RESTORE = 1;
    private ConfirmPasswordDialog dialog;
    Resources resources;


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        tvTitle.setText(R.string.version);
        tv_version.setText(this.getResources().getString(R.string.version_name) + AppInfoUtil.getVersionName());
        ivLeft.setVisibility(View.VISIBLE);
        // Cached for use by okListener when it builds the prompt text.
        resources = mContext.getResources();
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case COUNT_RESTORE:
                testCount = 0;
                break;
        }
    }

    private void testTouch() {
        // Example: taps at 0.0, 0.5, 1.0, 1.5, 2.0 and 2.5 seconds bring the count to 6 on the
        // last tap, which opens the dialog and resets the count; a gap longer than one second lets
        // COUNT_RESTORE zero it first.
        if (testCount >= 6) {
            showPasswordConfirmDialog();
            testCount = 0;

        }
        //一秒内没有再次点击则重置计数
        removeMessages(COUNT_RESTORE);
        // Without the removal above, an older pending message could zero the count partway through
        // a fast tap sequence.
        Message message = new Message();
        message.what = COUNT_RESTORE;
        sendMessageDelayed(message, 1000);
    }

    @OnClick({R.id.iv_logo, R.id.ivLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_logo:
                testCount++;
                testTouch();
                break;
            case R.id.ivLeft:
                finish();
                break;
        }
    }

    private void showPasswordConfirmDialog() {
        dialog = new ConfirmPasswordDialog(mContext, okListener);//初始化一个弹窗
        dialog.show();//弹出对话框等待确认
    }

    private ConfirmPasswordDialog.ClickOkListener okListener = new ConfirmPasswordDialog.ClickOkListener() {
        @Override
        public void onClickOK(String text) {
            // Empty or wrong input only shows a toast and changes nothing.
            if (StringUtil.isEmpty(text) || !text.equals("6666")) {
                ToastUtil.showToastShort(R.string.password_input_error);
            } else {
                String promptMessage;
                // The prompt names the server being switched to, the opposite of the current flag.
                if (UserUtil.getIsDebug()) {
                    //现在的状态下是测试服务器！点击以后会自动登出，所以文字提示是正式的服务器！
                    promptMessage = resources.getString(R.string.switch_service_prompt) + resources.getString(R.string.official_service);
                    UserUtil.saveIsDebug(false);
                } else {
                    promptMessage = resources.getString(R.string.switch_service_prompt) + resources.getString(R.string.test_service);
                    UserUtil.saveIsDebug(true);
                }
                //切换服务器时，清空编辑商品和历史搜索表
                new EditGoodsSearchSqlliteItem(mContext).clearTable();
                new SearchHistorySqlliteShowItem(mContext).clearTable();
                ToastUtil.showToastShort(promptMessage);
                // The login screen is started before this activity finishes, so the user lands
                // there after the switch.
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("EXTRA_ISSHOWPASSWORD", true);
                startActivity(intent);
                finish();//结束当前页面，重新登录
            }
        }
    };
}
