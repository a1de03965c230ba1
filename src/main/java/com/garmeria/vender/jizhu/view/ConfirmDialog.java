/*
 * Confirm dialog built on the dialog_confirm layout, with an optional title, message, second line,
 * warning icon and progress view that the setters fill in or reveal. By default both buttons share
 * one listener that only dismisses the dialog; setOkListener and setCancelListener replace it.
 * Outside touches do not close the dialog. The setters work on views that init finds during
 * construction.
 */
package com.garmeria.vender.jizhu.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;

public class ConfirmDialog extends Dialog {
	private Button okBtn;
	private Button cancelBtn;
	private TextView titleTv;
	private TextView textTv;
	private TextView mText_warn;
	private TextView textSecContent;
	private View.OnClickListener okListener;
	private View.OnClickListener cancelListener;
	private View vTitleLine;
	private ImageView mIv_warn;
	private View mView_btn_line;
	private DownloadCircleProgressView mVersion_progressBar;

	public ConfirmDialog(Context context) {
		this(context, R.style.confirm_dialog);
		init();
	}

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	public void init() {
		setContentView(R.layout.dialog_confirm);
		okBtn = (Button) findViewById(R.id.ok);
		cancelBtn = (Button) findViewById(R.id.cancel);
		titleTv = (TextView) findViewById(R.id.title);
		textTv = (TextView) findViewById(R.id.text);
		mText_warn = (TextView) findViewById(R.id.text_warn);
		vTitleLine = findViewById(R.id.vTitleLine);
		mIv_warn = (ImageView) findViewById(R.id.iv_warn);
		mVersion_progressBar = (DownloadCircleProgressView) findViewById(R.id.version_progressBar);
		textSecContent = (TextView) findViewById(R.id.textSecContent);
		mView_btn_line = findViewById(R.id.view_btn_line);

		// One dismiss-only listener serves both buttons until a caller supplies its own. A
		// replacement listener that should also close the dialog must call dismiss itself.
		okListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		cancelListener = okListener;
		setOkListener(okListener);
		setCancelListener(cancelListener);
		setCanceledOnTouchOutside(false);
	}

	public void textSecContent(String str) {
		// Empty or null text returns early, leaving the second line as it was.
		if (TextUtils.isEmpty(str))
			return;
		if (titleTv != null) {
			textSecContent.setVisibility(View.VISIBLE);
			textSecContent.setText(str);
		}
	}

	public void setProgressBarVISIBLE() {
		mVersion_progressBar.setVisibility(View.VISIBLE);
	}

	public void setTitle(String str) {
		// Empty or null titles leave the title and its divider line as they were.
		if (TextUtils.isEmpty(str))
			return;
		if (titleTv != null) {
			vTitleLine.setVisibility(View.VISIBLE);
			titleTv.setVisibility(View.VISIBLE);
			titleTv.setText(str);
		}
	}

	public void setButtonText(String cancelStr, String okStr) {
		cancelBtn.setText(cancelStr);
		okBtn.setText(okStr);
	}

	public void setButtonOKGONE() {
		okBtn.setVisibility(View.GONE);
	}

	/**
	 * Hiding the cancel button also hides the divider between the buttons and gives the OK button
	 * the selector_dialog_btn_ok background.
	 */
	public void setButtonCannelGONE() {
		cancelBtn.setVisibility(View.GONE);
		mView_btn_line.setVisibility(View.GONE);
		okBtn.setBackgroundResource(R.drawable.selector_dialog_btn_ok);

	}

	/**
	 * With isRed set, the range from startPosition up to but excluding endPosition is shown in
	 * red; the indexes must lie within str or setSpan throws.
	 */
	public void setText(String str, Boolean isRed, int startPosition, int endPosition) {
		if (TextUtils.isEmpty(str))
			return;
		if (textTv != null) {
			if (isRed) {
				SpannableString s = new SpannableString(str);
				// For "Delete 3 items?" with 7 and 8, only "3" turns red; the colour is a fixed
				// hex value parsed on each call.
				s.setSpan(new ForegroundColorSpan(Color.parseColor("#de1e3c")), startPosition, endPosition,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				textTv.setText(s);
			} else {
				textTv.setText(str);
			}
		}
	}

	public void setOkListener(View.OnClickListener listener) {
		okListener = listener;
		if (okBtn != null) {
			okBtn.setOnClickListener(listener);
		}
	}

	public void setCancelListener(View.OnClickListener listener) {
		cancelListener = listener;
		if (cancelBtn != null) {
			cancelBtn.setOnClickListener(listener);
		}
	}

	/**
	 * Shows the warning icon, then sets the message with lines spaced at 1.5 times normal plus 1
	 * px.
	 */
	public void setShowWarnIv(String text, int len, int endPosition) {
		if (mIv_warn != null) {

			mIv_warn.setVisibility(View.VISIBLE);
			textTv.setLineSpacing(1, 1.5f);
			textTv.setText(text);

		}
	}
}
