package com.garmeria.vender.jizhu.helppoor;

import android.os.Message;

import com.garmeria.vender.jizhu.ui.base.BaseActivity;



public class HelpMeActivity extends BaseActivity {

    @Override
    protected void onHandleMessage(Message msg) {
    }
}
