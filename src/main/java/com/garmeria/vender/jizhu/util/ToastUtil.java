/*
 * Shows custom-layout toasts from text or string resources, either centred or near the bottom, and
 * drops repeats of the same text. Every public entry point funnels into the private String
 * overload. That overload records the shown text in a shared static field and starts a timer that
 * clears the field once the toast's approximate display time has passed. Only the most recently
 * built toast is kept, so cancelToast affects that one alone.
 */
package com.garmeria.vender.jizhu.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.global.BaseApplication;

/**
 * Toast显示工具类
 */
public class ToastUtil {

    /**
     * The toast built by the latest accepted call; each newer call overwrites this reference.
     */
    private static Toast toast;

    /**
     * Text of the toast treated as on screen; it stays non-null until its timer fires, and any
     * call with equal text is ignored meanwhile.
     */
    private static String showingText;

    public static void showToastShort(String text){
        showToast(text,Toast.LENGTH_SHORT,false);
    }

    public static void showToastShort(int resId){
        showToast(resId,Toast.LENGTH_SHORT,false);
    }

    public static void showToastLong(String text){
        showToast(text,Toast.LENGTH_LONG,false);
    }

    public static void showToastLongCenter(int resId){
        showToast(resId,Toast.LENGTH_LONG,true);
    }

    public static void showToastShortCenter(int resId){
        showToast(resId,Toast.LENGTH_SHORT,true);
    }

    public static void showToastLongCenter(String text){
        showToast(text,Toast.LENGTH_LONG,true);
    }

    public static void showToastShortCenter(String text){
        showToast(text,Toast.LENGTH_SHORT,true);
    }

    public static void showToastLong(int resId){
        showToast(resId,Toast.LENGTH_LONG,false);
    }

    @SuppressLint("InflateParams")
    private static void showToast(String text, int duration, Boolean center) {
        Context context = BaseApplication.getContext();
        // Example: calling showToastShort("A") twice within two seconds shows one toast, because
        // the second call matches showingText; a different text is shown at once.
        if (text == null||text.equals(showingText)) {
            return;
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.toast, null);
        TextView title = (TextView) layout.findViewById(R.id.tvToast);
        title.setText(text);
        toast = new Toast(context);
        if(center){
            toast.setGravity(Gravity.CENTER, 0, 0);
        }else{
            // Bottom placement is lifted 300 pixels from the bottom edge.
            toast.setGravity(Gravity.BOTTOM, 0, 300);
        }
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
        showingText = text;
        // 2000 and 3500 ms approximate the two Toast durations, so the duplicate filter releases
        // about when the toast disappears.
        if (duration == Toast.LENGTH_SHORT) {
            newCountDownTimer(2000);
        } else if (duration == Toast.LENGTH_LONG) {
            newCountDownTimer(3500);
        }
    }

    @SuppressLint("InflateParams")
    private static void showToast(int resId, int duration, Boolean center) {
        // The resource is resolved first and then takes the same path; an unknown resId throws
        // Resources.NotFoundException here.
        String text = BaseApplication.getContext().getString(resId);
        showToast(text, duration, center);
    }

    private static void newCountDownTimer(int millis) {
        // Total time and tick interval are equal, so only onFinish matters; CountDownTimer, like
        // Toast, needs a thread with a Looper.
        new CountDownTimer(millis, millis) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                showingText = null;
            }
        }.start();
    }

    //手动取消吐司
    public static void cancelToast(){
        // Only the last toast is cancelled, and showingText is not cleared, so the same text stays
        // blocked until its timer ends.
        if(toast!=null){
            toast.cancel();
        }

    }

}
