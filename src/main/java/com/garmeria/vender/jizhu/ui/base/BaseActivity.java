/*
 * Base for the app's activities: on creation it registers the activity with ActivityUtil, colours
 * the status bar on Android 5.0 and later, and creates a handler on the UI thread, and on
 * destruction it unregisters the activity. Its setContentView either wraps the layout in a
 * BaseTitleLayout with a shared title bar or installs the layout directly, then binds ButterKnife
 * views. Subclasses post messages through the send helpers and receive them in onHandleMessage,
 * via a handler that holds the activity weakly and drops messages once it is finishing. It also
 * reports resume and pause to Umeng analytics and manages one lazily created progress dialog.
 */
package com.garmeria.vender.jizhu.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.util.ActivityUtil;
import com.garmeria.vender.jizhu.view.BaseTitleLayout;
import com.garmeria.vender.jizhu.view.CommonUntouchedDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 * Activity基类
 */


public abstract class BaseActivity extends AppCompatActivity {


    private BaseTitleLayout baseLayout;
    /**
     * Read in setContentView, so it must be set before that call to choose the layout mode. It
     * must not be null, since it is unboxed there. Defaults to true, which selects the wrapped
     * title layout.
     */
    private Boolean isSetCommonTitle = true;

    public void setSetCommonTitle(Boolean setCommonTitle) {
        isSetCommonTitle = setCommonTitle;
    }

    protected Context mContext;
    private InnerHandler mHandler;
    /**
     * Created on the first showProgress and set back to null by dismissProgress, so a dismissed
     * dialog is never shown again.
     */
    public CommonUntouchedDialog progressDialog;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        mContext = this;


        // Paired with removeActivity in onDestroy, so ActivityUtil holds this activity only until
        // it is destroyed.
        ActivityUtil.addActivity(this);

        // 设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Translucent status has to be cleared and system bar backgrounds enabled, otherwise
            // setStatusBarColor has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.title_view));
        }

        // Created on the UI thread, so messages are delivered there. Until this runs, the send
        // helpers see null and return false.
        mHandler = new InnerHandler(this);
    }

    @Override
    @SuppressLint("ResourceType")
    public void setContentView(@LayoutRes int layoutResID) {
        // The wrapper is built in both modes, so showHeadBar has a baseLayout once this method has
        // run.
        baseLayout = new BaseTitleLayout(this, layoutResID);
        if (isSetCommonTitle) {
            // This resolves to the View overload, which is not overridden here, so it does not
            // recurse.
            setContentView(baseLayout);
        } else {
            super.setContentView(layoutResID);
        }
        // Binding must follow installing the content, because ButterKnife looks the annotated
        // views up in it.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtil.removeActivity(this);
    }

    protected final Message obtainMessage(int what) {
        // Returns null until onCreate has created the handler.
        return mHandler == null ? null : mHandler.obtainMessage(what);
    }

    protected final boolean sendMessage(Message msg) {
        // Returns false when there is no handler yet, or when Handler.sendMessage itself returns
        // false.
        return mHandler != null && mHandler.sendMessage(msg);
    }

    protected final boolean sendMessage(int what) {
        boolean b = false;
        if (mHandler != null) {
            b = mHandler.sendEmptyMessage(what);
        }
        return b;
    }

    protected final boolean sendMessage(int what, Object obj) {
        boolean b = false;
        if (mHandler != null) {
            b = mHandler.sendMessage(mHandler.obtainMessage(what, obj));
        }
        return b;
    }

    protected final boolean sendMessageDelayed(int what, long delay) {
        boolean b = false;
        if (mHandler != null) {
            b = mHandler.sendEmptyMessageDelayed(what, delay);
        }
        return b;
    }

    protected final boolean sendMessageDelayed(Message msg, long delay) {
        boolean b = false;
        if (mHandler != null) {
            b = mHandler.sendMessageDelayed(msg, delay);
        }
        return b;
    }

    protected final boolean sendMessageDelayed(int what, Object obj, long delay) {
        boolean b = false;
        if (mHandler != null) {
            b = mHandler.sendMessageDelayed(mHandler.obtainMessage(what, obj), delay);
        }
        return b;
    }

    protected final void removeMessages(int what) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }


    /**
     * Called on the UI thread for each message sent through the helpers, and only while the
     * activity is not finishing.
     */
    protected abstract void onHandleMessage(Message msg);

    // 因为使用handler这些委托给Activity的消息需要留一个方法接收
    protected static class InnerHandler extends Handler {

        /**
         * Held weakly so that delayed messages still in the queue do not keep a destroyed activity
         * in memory.
         */
        private WeakReference<BaseActivity> mActRef;

        public InnerHandler(BaseActivity act) {
            mActRef = new WeakReference<BaseActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActRef == null) {
                return;
            }

            BaseActivity act = mActRef.get();

            // If the activity has been collected or is finishing, the message is dropped without
            // calling onHandleMessage.
            if (act == null || act.isFinishing()) {
                return;
            }

            act.onHandleMessage(msg);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking pairs each onResume with the onPause of the same activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 展示进度框
     */
    public void showProgress() {
        try {
            // Skipped while finishing, since the window is closing. Any exception thrown while
            // creating or showing the dialog is swallowed, so callers never see one.
            if (!isFinishing()) {
                if (progressDialog == null) {
                    // One dialog is reused per activity, so repeated calls do not stack dialogs.
                    progressDialog = new CommonUntouchedDialog(mContext);
                }
                progressDialog.show();
            }
        } catch (Exception e) {

        }

    }

    /**
     * 关闭进度框
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                // The reference is dropped even when dismiss throws, so the next showProgress
                // builds a fresh dialog.
                progressDialog = null;
            }
        }
    }

    public void setTitleTextSize(TextView textView) {

        // setTextSize(float) uses scaled pixels, so this sets 14sp.
        textView.setTextSize(14);
    }

    /**
     * Activity正在结束时忽略返回键
     */
    @Override
    public void onBackPressed() {
        // A back press during finishing is ignored rather than passed on.
        if (isFinishing()) {
            return;
        }
        super.onBackPressed();
    }


    /**
     * @param visibility 标题栏的可见性
     */
    protected void showHeadBar(int visibility) {
        // Precondition: setContentView(int) has run. Before that baseLayout is null and this call
        // throws NullPointerException.
        baseLayout.showHeadBar(visibility);
    }

}
