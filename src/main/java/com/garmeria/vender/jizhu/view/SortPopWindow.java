package com.garmeria.vender.jizhu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;

public class SortPopWindow {
    private static CustomPopWindow mSortPopWindow;
    private static OnResultListener mResultListener;
    private static Context mContext;

    public static void show(Context context, View parentView, OnResultListener resultListener) {
        // Replaced on every call; a click reports only to the listener of the latest show.
        mResultListener = resultListener;
        // The window is kept in a static field and built again when shown from another context,
        // so a later screen never reuses an earlier screen's views.
        if (mSortPopWindow == null || mContext != context) {
            mContext = context;
            LayoutInflater inflater = LayoutInflater.from(context);
            View selectedView = inflater.inflate(R.layout.pop_sales_sort_choose, null);
            selectedView.findViewById(R.id.tvPopGoodsUp).setOnClickListener(sortPopListener);
            selectedView.findViewById(R.id.tvPopMachineUp).setOnClickListener(sortPopListener);
            selectedView.findViewById(R.id.tvPopDate).setOnClickListener(sortPopListener);
            selectedView.findViewById(R.id.tvPopGoodsDown).setOnClickListener(sortPopListener);
            selectedView.findViewById(R.id.tvPopMachineDown).setOnClickListener(sortPopListener);

            mSortPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                    .setView(selectedView)
                    .create();
        }
        mSortPopWindow.showAsDropDown(parentView, 0, 0);
    }

    // Reports the chosen option's label together with its sort type code
    private static View.OnClickListener sortPopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mSortPopWindow != null) {
                // Closes before reporting, so the listener may open another window.
                mSortPopWindow.dissmiss();
            }
            // Sort type codes: date 3, goods up 5, goods down 2, machine up 4, machine down 1. The
            // codes don't follow the layout order, so keep them matched to whoever reads them.
            switch (v.getId()) {
                case R.id.tvPopDate:
                    if (mResultListener != null) {
                        mResultListener.onResult(((TextView) v).getText().toString(), 3);
                    }
                    break;
                case R.id.tvPopGoodsUp:
                    if (mResultListener != null) {
                        mResultListener.onResult(((TextView) v).getText().toString(), 5);
                    }
                    break;
                case R.id.tvPopGoodsDown:
                    if (mResultListener != null) {
                        mResultListener.onResult(((TextView) v).getText().toString(), 2);
                    }
                    break;
                case R.id.tvPopMachineUp:
                    if (mResultListener != null) {
                        mResultListener.onResult(((TextView) v).getText().toString(), 4);
                    }
                    break;
                case R.id.tvPopMachineDown:
                    if (mResultListener != null) {
                        mResultListener.onResult(((TextView) v).getText().toString(), 1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Gets the tapped option's text and its sort type code.
     */
    public interface OnResultListener {
        void onResult(String sortTitle, int sortType);
    }
}
