package com.garmeria.vender.jizhu.helppoor;

import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HelpPoorGoodsActivity extends BaseActivity {
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    TextView tvTitle;
    ImageView mIvLeft;
    LinearLayout ll_nodata_label;
    TextView tvRight;
    TextView tvGoodsSize;

    public void onViewClicked(View view) {
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }
}
