package com.garmeria.vender.jizhu.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 管理已打开的Activity
 */
public class ActivityUtil {

    private static ActivityUtil mInstance;

    /**
     * Activities between their onCreate and onDestroy, in the order they were created.
     */
    private static final List<Activity> mActivities = new LinkedList<>();

    private ActivityUtil() {
    }

    public static synchronized ActivityUtil getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityUtil();
        }
        return mInstance;
    }

    /**
     * Called from each activity's onCreate. The list keeps duplicates, so an activity added twice
     * needs two removals.
     */
    public static void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 关闭所有Activity
     */
    public void finishAllActivity() {
        // A copy, because each activity removes itself in onDestroy.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // An activity that is already finishing is skipped so that finish is not called on it
            // twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 退出应用
     */
    public void finishAll() {
        finishAllActivity();
    }

    /**
     * 退出应用(登录页)
     */
    public void exit() {
        finishAllActivity();
    }
}
