/*
 * A WebView that lays a thin horizontal ProgressBar along its top edge and drives it from the
 * page-load progress reported to its own WebChromeClient. The bar hides at 100 and reappears when
 * a later load reports less.
 */
package com.garmeria.vender.jizhu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.garmeria.vender.jizhu.R;

public class ProgressWebView extends WebView {
	private ProgressBar progressBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent, so the layout params set on the next line decide its size and
		// position.
		progressBar = (ProgressBar) inflater.inflate(R.layout.view_progress_horizontal, null);
		// Width fills the parent, height 3dp at offset 0,0 via the deprecated AbsoluteLayout params.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density), 0, 0));
		addView(progressBar);
		// If another WebChromeClient is set later, it replaces this one and the bar stops
		// updating.
		setWebChromeClient(new WebChromeClient());
	}

	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progressBar.setProgress(newProgress);
			// Only exactly 100 hides the bar. Any lower value, such as the first report of a new
			// load, shows it again.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				if (progressBar.getVisibility() == View.GONE)
					progressBar.setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(view, newProgress);
		}

	}
}
