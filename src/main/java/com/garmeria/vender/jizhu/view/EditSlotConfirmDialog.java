/*
 * A confirm dialog with left, centre and right labels around a field that takes a whole number.
 * Each label setter ignores null or empty text and keeps the label as laid out. Both buttons share
 * a dismiss-only listener until setOkListener and setCancelListener replace it, and getEditTextNum
 * converts the typed text to an int, falling back to 0.
 */
package com.garmeria.vender.jizhu.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;

public class EditSlotConfirmDialog extends Dialog {

	private Button okBtn, cancelBtn;
	private TextView tvCenter, tvLeft, tvRight;
	private EditText etEdit;
	private View.OnClickListener okListener, cancelListener;

	private Context context;

	public EditSlotConfirmDialog(Context context) {
		this(context, R.style.confirm_dialog);
		init(context);
	}

	public EditSlotConfirmDialog(Context context, int themeResId) {
		super(context, themeResId);
		init(context);
	}

	public void init(Context context) {
		this.context = context;
		setContentView(R.layout.dialog_edit_slot_confirm);
		okBtn = (Button) findViewById(R.id.ok);
		cancelBtn = (Button) findViewById(R.id.cancel);
		tvCenter = (TextView) findViewById(R.id.tvCenter);
		tvLeft = (TextView) findViewById(R.id.tvLeft);
		tvRight = (TextView) findViewById(R.id.tvRight);
		etEdit = (EditText) findViewById(R.id.etEdit);

		// The same instance serves both buttons, so until it is replaced, either click simply
		// closes the dialog.
		okListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		cancelListener = okListener;

		setOkListener(okListener);
		setCancelListener(cancelListener);
		// Touches outside the window are ignored, so the dialog ends only through its buttons or
		// the back key.
		setCanceledOnTouchOutside(false);
	}

	public void setTvCenter(String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}

		if (tvCenter != null) {
			tvCenter.setText(text);
		}
	}

	public void setRightText(String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}

		if (tvRight != null) {
			tvRight.setText(text);
		}
	}

	public void setLeftText(String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}

		if (tvLeft != null) {
			tvLeft.setText(text);
		}
	}

	public void setEtEdit(String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}

		if (etEdit != null) {
			// The value goes in as a hint, which getEditTextNum never reads, so an untouched field
			// still yields 0.
			etEdit.setHint(text);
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
	 * Integer.parseInt rejects decimals and out-of-range values. For example, "3.0" or
	 * "99999999999" both return 0, the same result as a typed 0.
	 */
	public int getEditTextNum(){
		try {
			return Integer.parseInt(etEdit.getText().toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return 0;
		}
	}
	

}
