/*
 * A dialog that wraps a SmallNumberPickView. The constructor that takes a count passes it, after
 * capping, to the picker's setTotalNumber. Callers may set a current value and a title with a
 * red-highlighted range, and getPickNum reads the choice. Both buttons only dismiss until
 * listeners are replaced, and touches outside the window don't close the dialog.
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
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;

public class NumberPickDialog extends Dialog {

	private Button okBtn, cancelBtn;
	private TextView titleTv;
	private SmallNumberPickView snpv;
	private View.OnClickListener okListener, cancelListener;

	public NumberPickDialog(Context context,int num) {
		this(context, R.style.confirm_dialog, "");
		init();
		// values above 29 are capped, except 40
		if (num > 29 && num != 40 ){
			num =29;
		}
		setNum(num);
	}

	public NumberPickDialog(Context context, int themeResId, String title) {
		super(context, themeResId);
		init();


	}

	public void init() {
		setContentView(R.layout.dialog_number_pick);
		okBtn = (Button) findViewById(R.id.ok);
		cancelBtn = (Button) findViewById(R.id.cancel);
		titleTv = (TextView) findViewById(R.id.title);
		snpv = (SmallNumberPickView) findViewById(R.id.snpv);

		// This default handler is shared by both buttons and only closes the dialog.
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

	/**
	 * Makes the title visible. When ifRed is set, the characters from start up to end (exclusive)
	 * are coloured red. start and end must lie within the title or setSpan throws, and a null
	 * ifRed throws when it is unboxed.
	 */
	public void setTitle(String title, Boolean ifRed, int start, int end) {
		if (TextUtils.isEmpty(title)) {
			return;
		}

		if (titleTv != null) {
			titleTv.setVisibility(View.VISIBLE);
			titleTv.setText(title);
			if (ifRed) {
				SpannableString spannableString = new SpannableString(title);
				int redColor = Color.parseColor("#de1e3c");
				spannableString.setSpan(new ForegroundColorSpan(redColor), start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				titleTv.setText(spannableString);
			} else {
				titleTv.setText(title);
			}
		}
	}

	public void setOkListener(View.OnClickListener okListener) {
		this.okListener = okListener;
		if (okBtn != null) {
			okBtn.setOnClickListener(okListener);
		}
	}

	public void setCancelListener(View.OnClickListener cancelListener) {
		this.cancelListener = cancelListener;

		if (cancelBtn != null) {
			cancelBtn.setOnClickListener(cancelListener);
		}
	}

	/**
	 * Reads the value straight from the picker, because the dialog keeps no copy of the number.
	 */
	public int getPickNum(){
		return snpv.getSelectedNumber();
	}

	public void setNum(int num){
		snpv.setTotalNumber(num);
	}

	public void setCurrentNumber(int num){
		snpv.setCurrentNumber(num);
	}
}
