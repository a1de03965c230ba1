/*
 * Shows a drop-down list of order statuses under an anchor view and reports the tapped entry to
 * the caller. All state is static: one popup, the context it was built with and the latest result
 * listener are shared across calls. A single item-click listener dismisses the popup and then
 * forwards the status and its text to that stored listener, so show must have run before any click
 * can arrive.
 */
package com.garmeria.vender.jizhu.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.ui.base.GridSpacingItemDecoration;
import com.garmeria.vender.jizhu.ui.sales.PopOrderStatusAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderSortPopWindow {

	/**
	 * Reused across calls and rebuilt only when show receives a different context.
	 */
	private static CustomPopWindow mSortPopWindow;
	private static OnResultListener mResultListener;
	private static Context mContext;

	public interface OnResultListener {

		void onResult(int status,String content);

	}

	/**
	 * Every adapter built here shares this listener. It reads mResultListener at click time, so
	 * the listener passed to the most recent show call gets the result.
	 */
	private static PopOrderStatusAdapter.OnItemClickListener mOnItemClickListener = new PopOrderStatusAdapter.OnItemClickListener() {
		@Override
		public void onClick(int status,String content) {
			if (mSortPopWindow != null) {
				mSortPopWindow.dismiss();
			}
			mResultListener.onResult(status,content);
		}
	};

	public static void show(Context context, View anchor, OnResultListener resultListener) {
		mResultListener = resultListener;
		View contentView = null;
		// Built on first show and again when shown from another context; later calls from the same
		// context reuse the adapter and only swap the listener.
		if (mSortPopWindow == null || mContext != context) {
			mContext = context;
			LayoutInflater inflater = LayoutInflater.from(context);
			contentView = inflater.inflate(R.layout.popwindow_ordersort, null);

			RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rCView_order_status);
			int spanCount = 1;
			int spacing = context.getResources().getDimensionPixelSize(R.dimen.size_20);

			boolean includeEdge = true;
			GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(spanCount, spacing, includeEdge);

			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
			recyclerView.addItemDecoration(itemDecoration);
			recyclerView.setLayoutManager(linearLayoutManager);
			PopOrderStatusAdapter adapter = new PopOrderStatusAdapter(context,getDataList(), mOnItemClickListener);
			recyclerView.setAdapter(adapter);

			mSortPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
					.setView(contentView)
					.create();
		}
		// Placed 75 pixels left of the anchor's left edge, directly below the anchor.
		mSortPopWindow.showAsDropDown(anchor,-75,0);
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel. For example, 3dp at density 1.5
	 * gives 4.5 + 0.5 = 5.
	 */
	private static int dpToPx(int dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Status codes in display order, -1 first and then 2 through 7. The adapter's click callback
	 * reports one of these as the status.
	 */
	private static List<Integer> getDataList() {
		List<Integer> dataList = new ArrayList<Integer>();

		dataList.add(-1);
		dataList.add(2);
		dataList.add(3);
		dataList.add(4);
		dataList.add(5);
		dataList.add(6);
		dataList.add(7);

		return dataList;
	}
}
