// Stand-in for the Baidu map SDK (com.baidu.mapapi.SDKInitializer): a plain stand-in with only the
// members this app calls. The location stand-in needs no set-up, so this does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
