package com.garmeria.vender.jizhu.ui.replenishment.goods;

import android.os.Message;

import com.garmeria.vender.jizhu.ui.base.BaseActivity;

public class EditGoodsActivity extends BaseActivity {
    @Override
    protected void onHandleMessage(Message msg) {
    }
}
