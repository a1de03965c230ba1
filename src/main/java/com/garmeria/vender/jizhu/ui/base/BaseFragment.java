/*
 * Base for the app's fragments that inflates one root view per fragment instance and returns that
 * same view whenever the view is recreated. Every onViewCreated binds ButterKnife views and calls
 * onTabClick. Only the first one runs init and shows or hides the debug line according to
 * UserUtil.getIsDebug. onDestroyView unbinds, and the next onViewCreated binds again. Subclasses
 * post work through the send helpers and get it back in onHandleMessage, via a handler that holds
 * the fragment weakly and skips messages once the host activity is gone or finishing. It also
 * manages one lazily created progress dialog and two title-styling helpers.
 */
package com.garmeria.vender.jizhu.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.util.UserUtil;
import com.garmeria.vender.jizhu.view.BaseTitleLayout;
import com.garmeria.vender.jizhu.view.CommonUntouchedDialog;

import java.lang.ref.WeakReference;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends Fragment {

    /**
     * Created in onCreate on the UI thread. Before that, the send helpers return false.
     */
    protected InnerHandler mHandler;
    /**
     * Kept across onDestroyView, so the same view tree and its state come back when the fragment's
     * view is recreated.
     */
    protected View mRootView;

    private BaseTitleLayout baseLayout;

    private Unbinder unbinder;

    protected Context mContext;
    public CommonUntouchedDialog progressDialog;

    /**
     * Set after the first init, so init and the debug-line setup run once per fragment instance
     * rather than once per view.
     */
    Boolean isLoad = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here and not refreshed afterwards.
        mContext = getActivity();
        mHandler = new InnerHandler(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mRootView == null) {
            // Inflated without attaching, because the container adds the returned view itself.
            mRootView = inflater.inflate(getLayoutResId(), container, false);
        } else {
            // A reused root may still sit in its former parent, and a view can have only one
            // parent, so it is detached before being returned again.
            ViewGroup vp = (ViewGroup) mRootView.getParent();
            if (vp != null) {
                vp.removeView(mRootView);
            }
        }

        Log.e("frgament", "onCreateView");

        return mRootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound on every view creation, because onDestroyView unbinds and clears the bound fields.
        unbinder = ButterKnife.bind(this, view);

        if (!isLoad) {
            if (mRootView != null) {
                // Only layouts that contain view_debug_line are affected. For other layouts this
                // lookup returns null and the step is skipped.
                View debugLine = mRootView.findViewById(R.id.view_debug_line);
                if (debugLine != null) {
                    if (UserUtil.getIsDebug()) {
                        debugLine.setVisibility(View.VISIBLE);
                    } else {
                        debugLine.setVisibility(View.GONE);
                    }
                }
            }
            // Runs after binding, so bound views are available to init.
            init();
            isLoad = true;

            Log.e("frgament", "init");
        }

        // Runs on every view creation, including the first, after init.
        onTabClick();

        Log.e("frgament", "onViewCreated");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    /**
     * Inflated only on the first onCreateView, since the root view is reused afterwards.
     */
    public abstract int getLayoutResId();

    public abstract void init();

    public abstract void onTabClick();

    /**
     * 需要用到MessageQueue时需要实现handleMessage方法
     *
     * @param msg 传递的消息
     */
    protected abstract void onHandleMessage(Message msg);

    protected boolean sendMessage(Message msg) {
        return mHandler != null && mHandler.sendMessage(msg);
    }

    protected boolean sendMessage(int what) {
        boolean b = false;
        if (mHandler != null) {
            b = mHandler.sendEmptyMessage(what);
        }
        return b;
    }

    protected boolean sendMessage(int what, Object o) {
        boolean b = false;
        if (mHandler != null) {
            b = mHandler.sendMessage(mHandler.obtainMessage(what, o));
        }
        return b;
    }

    protected boolean sendMessageDelayed(int what, long delay) {
        boolean b = false;
        if (mHandler != null) {
            b = mHandler.sendEmptyMessageDelayed(what, delay);
        }
        return b;
    }

    protected boolean sendMessageDelayed(Message msg, long delay) {
        boolean b = false;
        if (mHandler != null) {
            b = mHandler.sendMessageDelayed(msg, delay);
        }
        return b;
    }

    protected boolean sendMessageDelayed(int what, Object obj, long delay) {
        boolean b = false;
        if (mHandler != null) {
            b = mHandler.sendMessageDelayed(mHandler.obtainMessage(what, obj), delay);
        }
        return b;
    }

    protected Message obtainMessage(int what, Object o) {
        // Unlike the send helpers, this does not check mHandler, so it must only be called after
        // onCreate.
        return mHandler.obtainMessage(what, o);
    }

    protected boolean sendMessage(Runnable runnable, int delayMillis) {
        boolean b = false;
        if (mHandler != null) {
            // The runnable runs directly on the UI thread rather than through handleMessage, so
            // the fragment and activity checks in InnerHandler do not apply to it.
            b = mHandler.postDelayed(runnable, delayMillis);
        }
        return b;
    }

    protected void removeMessages(int what) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }

    /**
     * 使用弱引用持有Fragment；
     * Fragment已回收、Activity为空或正在结束时不处理消息。
     */
    protected static class InnerHandler extends Handler {

        /**
         * Held weakly so that queued messages do not keep a removed fragment in memory.
         */
        private WeakReference<BaseFragment> mFragmentRef;

        public InnerHandler(BaseFragment fragment) {
            mFragmentRef = new WeakReference<BaseFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mFragmentRef == null) {
                return;
            }

            BaseFragment fragment = mFragmentRef.get();

            if (fragment == null) {
                return;
            }

            Activity activity = fragment.getActivity();

            // If the fragment is detached or its host is finishing, the message is dropped without
            // calling onHandleMessage.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            fragment.onHandleMessage(msg);
        }
    }


    /**
     * 展示进度框
     */
    public void showProgress() {
        try {
            // When the fragment is detached, getActivity returns null. The resulting exception is
            // caught, so the call then does nothing.
            if (!getActivity().isFinishing()) {
                if (progressDialog == null) {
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
                // Cleared even when dismiss throws, so the next showProgress creates a new dialog.
                progressDialog = null;
            }
        }
    }

    /**
     * 将title字体的size修改为14sp
     */
    public void setTitleTextSize(TextView textView) {
        // setTextSize(float) uses scaled pixels, so this sets 14sp.
        textView.setTextSize(14);
    }

    /**
     * 将title的高度修改为49像素
     */
    public void setTitleHeight(LinearLayout linearLayout) {
        // The cast requires the layout's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        // The value is in raw pixels, not dp, so the visible height varies with screen density.
        params.height = 49;
        linearLayout.setLayoutParams(params);
    }

}
