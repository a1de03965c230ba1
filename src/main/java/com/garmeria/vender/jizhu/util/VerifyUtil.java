/*
 * Drives a verification-code button. The TextView is disabled and shows a remaining-seconds label
 * that counts down, and it is re-enabled at zero. start resets the remaining time and registers a
 * repeating SchedulerManager job; each run updates the label through setUsable until the time
 * reaches zero, then restores the button and removes the job. setOnClickListener wires the click:
 * it stops any running job, optionally checks that a linked phone EditText is not empty, starts a
 * new countdown, then calls the caller's listener. Views are held weakly, and the job ends itself
 * once the TextView is gone.
 */
package com.garmeria.vender.jizhu.util;

import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.scheduler.SchedulerManager;

import java.lang.ref.WeakReference;

/**
 * @name VerifyUtil  验证码辅助类
 */
public class VerifyUtil {

    /**
     * 功能自述: 验证码倒计时的消息标识
     */
    private final int MSG_WHAT_START = 10010;

    /**
     * 功能自述: 验证码失效时长
     */
    private int mLastMillis, mCountDownMillis = 60 * 1000;

    /**
     * 功能自述: 验证码使能文本
     */
    private String mHintText = "重新获取",
            normalText = "获取验证码";

    /**
     * 功能自述: 间隔
     */
    private int mIntervalMillis = 1000;

    /**
     * 功能自述: 验证码使能颜色
     */
    @ColorRes
    private int usableColorId = android.R.color.holo_blue_light,
            /**
             * 功能自述: 验证码失效颜色
             */
            unusableColorId = android.R.color.darker_gray;

    /**
     * 功能自述: 获取验证码的id
     */
    private int mGetVerifyCodeId;

    /**
     * 功能自述: 关联的使能控件,用于设置文本颜色
     */
    private WeakReference<TextView> mWeakReference;

    /**
     * Optional phone field; when it is null or collected, clicks start the countdown without any
     * input check.
     */
    private WeakReference<EditText> mWeakReferencePhone;

    /**
     * 功能自述: 构造方法
     */
    public VerifyUtil( TextView textView, int countDownMillis ) {
        mWeakReference = new WeakReference<>( textView );

        // No phone field is linked here, so every click starts the countdown.
        mCountDownMillis = countDownMillis;
    }


    public VerifyUtil( TextView textView, EditText editText ) {
        mWeakReference = new WeakReference<>( textView );

        mWeakReferencePhone = new WeakReference<>( editText );
    }

    /**
     * 功能自述: 设置倒计时的毫秒依赖
     */
    public VerifyUtil setCountDownMillis( int countDownMillis ) {

        this.mCountDownMillis = countDownMillis;

        return this;
    }

    /**
     * 功能自述: 设置按钮使能,参数为boolean 类型
     */
    private void setUsable( boolean usable ) {
        TextView textView = mWeakReference.get();

        if ( textView == null ) {
            return;
        }

        if ( usable ) {
            // Clickability, colour and label change only when the state actually flips, so
            // repeated calls do not redo them.
            if ( !textView.isClickable() ) {
                textView.setClickable( true );

                textView.setTextColor( textView.getResources().getColor( usableColorId ) );

                textView.setText( normalText );
            }
        } else {
            if ( textView.isClickable() ) {

                textView.setClickable( false );
                textView.setTextColor( textView.getResources().getColor( unusableColorId ) );

            }

            // Integer division truncates: a 1500 ms countdown shows 1s, then 0s at 500 ms, and the
            // run after that, at -500, restores the button.
            textView.setText( mLastMillis / 1000 + "s后" + mHintText );
        }

    }

    /**
     * 功能自述: 设置可用颜色和不可用颜色
     */
    public VerifyUtil setCountDownColor( @ColorRes int usableColorId, @ColorRes int unusableColorId ) {

        this.usableColorId = usableColorId;

        this.unusableColorId = unusableColorId;

        return this;
    }

    /**
     * 功能自述: 设置文本属性
     */
    public void setHintText( String hintText ) {
        this.mHintText = hintText;
    }


    /**
     * 功能自述: 设置文本属性
     */
    public void setNormalText( String normalText ) {
        this.normalText = normalText;
    }

    /**
     * 功能自述: 打开定时任务
     *
     */
    public VerifyUtil start( String normalText ) {

        // The argument becomes the label restored on completion; the click handler passes
        // mHintText, so after a click-started countdown the button reads the hint text, not the
        // initial label.
        this.normalText = normalText;

        // Example with the default 60000 ms and 1000 ms interval: runs show 60s down to 1s, and
        // the next run sees 0 and restores the button, 61 runs in all.
        mLastMillis = mCountDownMillis;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                TextView textView = mWeakReference.get();

                // The TextView was collected, so the job removes itself rather than keep running
                // with nothing to update.
                if ( textView == null ) {
                    SchedulerManager.getScheduler().removeJob( mGetVerifyCodeId );
                    return;
                }

                if ( mLastMillis > 0 ) {
                    setUsable( false );

                    mLastMillis = mLastMillis - mIntervalMillis;
                } else {
                    // Once the count reaches zero the usable state is restored and the job ends.
                    setUsable( true );
                    SchedulerManager.getScheduler().removeJob( mGetVerifyCodeId );
                }

            }
        };

        // The returned id is what removeJob needs on completion, on a new click, or when the view
        // is gone.
        mGetVerifyCodeId = SchedulerManager.getScheduler().addLoopJob( 0, mIntervalMillis, runnable );

        return this;
    }

    /**
     * 功能自述:  关联控件的点击事件
     *
     */
    public VerifyUtil setOnClickListener( @Nullable final View.OnClickListener onClickListener ) {

        // If the TextView is already collected, no listener is set and the chain simply continues.
        TextView textView = mWeakReference.get();

        if ( textView == null ) {
            return this;
        }

        textView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                /**
                 * 功能自述: 停掉定时任务
                 */
                SchedulerManager.getScheduler().removeJob( mGetVerifyCodeId );
                // Without a linked phone field, the countdown starts unconditionally.
                if ( mWeakReferencePhone == null || mWeakReferencePhone.get() == null ) {
                    start( mHintText );

                    // The listener is marked Nullable, so a null one is skipped.
                    if ( onClickListener != null ) {
                        onClickListener.onClick( v );
                    }

                    return;
                }
                // With a phone field, an empty entry only shows a toast; the countdown and the
                // caller's listener are skipped.
                if ( mWeakReferencePhone.get() != null && !StringUtil.isEmpty( mWeakReferencePhone.get().getText().toString() ) ) {
                    start( mHintText );

                    if ( onClickListener != null ) {
                        onClickListener.onClick( v );
                    }
                } else {
                    ToastUtil.showToastLong( R.string.login_please_input_phone );
                }
            }
        } );

        return this;
    }

    /**
     * 功能自述: 重置
     *
     */
    public VerifyUtil reset() {

        // Only zeroes the remaining time; the running job sees this on its next run and restores
        // the button.
        mLastMillis = 0;

        return this;
    }

}
