/*
 * Shows a drop-down of five sort options below an anchor view and reports the pick to a
 * caller-supplied listener. All state is static: show stores the listener, then builds the popup
 * once per context and reuses it on later calls. The shared click listener dismisses the popup and
 * maps the tapped view's id to one of the sort type constants from SalesDetailActivity. Only one
 * listener is live at a time, because each call to show replaces the previous one.
 */
package com.garmeria.vender.jizhu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.ui.sales.SalesDetailActivity;

public class SortPopWindow {
    private static CustomPopWindow mSortPopWindow;
    private static OnResultListener mResultListener;
    /**
     * Context the current popup was built with; show compares it by reference to decide whether to
     * rebuild.
     */
    private static Context mContext;

    public static void show(Context context, View parentView, OnResultListener resultListener) {
        mResultListener = resultListener;
        // The window is kept in a static field and built again when shown from another context,
        // so a later screen never reuses an earlier screen's views.
        if (mSortPopWindow == null || mContext != context) {
            mContext = context;
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with a null parent because the view is handed to a popup window rather than
            // attached to a view group.
            View selectedView = inflater.inflate(R.layout.pop_sales_sort_choose, null);
            // All five option views share one listener, which tells them apart by view id.
            selectedView.findViewById(R.id.tvPopGoodsUp).setOnClickListener(sortPopListener);
            selectedView.findViewById(R.id.tvPopMachineUp).setOnClickListener(sortPopListener);
            selectedView.findViewById(R.id.tvPopDate).setOnClickListener(sortPopListener);
            selectedView.findViewById(R.id.tvPopGoodsDown).setOnClickListener(sortPopListener);
            selectedView.findViewById(R.id.tvPopMachineDown).setOnClickListener(sortPopListener);

            mSortPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                    .setView(selectedView)
                    .create();
        }
        // Reached on both the fresh and the reused path, with zero offsets from the anchor.
        mSortPopWindow.showAsDropDown(parentView, 0, 0);
    }

    // Reports the chosen option's label together with its sort type code
    private static View.OnClickListener sortPopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissal happens before dispatch, so the popup closes even when the id matches no
            // option or no listener is set.
            if (mSortPopWindow != null) {
                mSortPopWindow.dismiss();
            }
            // Each case passes the tapped TextView's displayed text as the title; for example,
            // tapping tvPopDate reports that view's text together with SORT_BY_DATE.
            switch (v.getId()) {
                case R.id.tvPopDate:
                    // Guards against show having been called with a null listener.
                    if (mResultListener != null) {
                        mResultListener.onResult(((TextView) v).getText().toString(), SalesDetailActivity.SORT_BY_DATE);
                    }
                    break;
                case R.id.tvPopGoodsUp:
                    if (mResultListener != null) {
                        mResultListener.onResult(((TextView) v).getText().toString(), SalesDetailActivity.SORT_BY_GOODS_UP);
                    }
                    break;
                case R.id.tvPopGoodsDown:
                    if (mResultListener != null) {
                        mResultListener.onResult(((TextView) v).getText().toString(), SalesDetailActivity.SORT_BY_GOODS_DOWN);
                    }
                    break;
                case R.id.tvPopMachineUp:
                    if (mResultListener != null) {
                        mResultListener.onResult(((TextView) v).getText().toString(), SalesDetailActivity.SORT_BY_VENDOR_UP);
                    }
                    break;
                case R.id.tvPopMachineDown:
                    if (mResultListener != null) {
                        mResultListener.onResult(((TextView) v).getText().toString(), SalesDetailActivity.SORT_BY_VENDOR_DOWN);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Callback receiving the tapped option's text and one of the SalesDetailActivity sort
     * constants.
     */
    public interface OnResultListener {
        void onResult(String sortTitle, int sortType);
    }
}
