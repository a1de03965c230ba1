// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): a plain stand-in with only the
// members this app calls. Nothing is counted or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
