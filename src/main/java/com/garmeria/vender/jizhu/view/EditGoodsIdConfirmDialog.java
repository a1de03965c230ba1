/*
 * A modal confirm dialog with one message line and one text field. init inflates the layout and
 * binds the views, and both buttons only dismiss until callers install their own listeners.
 * getEditText then reads what was typed, and setText or setEtEdit with null or empty text leave
 * the current text or hint unchanged.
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

public class EditGoodsIdConfirmDialog extends Dialog {

	private Button okBtn, cancelBtn;
	private TextView tvText;
	private EditText etEdit;
	private View.OnClickListener okListener, cancelListener;

	private Context context;

	public EditGoodsIdConfirmDialog(Context context) {
		this(context, R.style.confirm_dialog);
		init(context);
	}

	public EditGoodsIdConfirmDialog(Context context, int themeResId) {
		super(context, themeResId);
		init(context);
	}


	public void init(Context context) {
		this.context = context;
		setContentView(R.layout.dialog_edit_goods_id_confirm);
		okBtn = (Button) findViewById(R.id.ok);
		cancelBtn = (Button) findViewById(R.id.cancel);
		tvText = (TextView) findViewById(R.id.tvText);
		etEdit = (EditText) findViewById(R.id.etEdit);

		// This is the default handler, shared by both buttons. It only closes the dialog until
		// setOkListener or setCancelListener replace it.
		okListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		cancelListener = okListener;

		setOkListener(okListener);
		setCancelListener(cancelListener);
		// Touches outside the window no longer close the dialog, so it ends only through a button
		// or the back key.
		setCanceledOnTouchOutside(false);
	}

	public void setText(String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}

		if (tvText != null) {
			tvText.setText(text);
		}
	}

	public void setEtEdit(String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}

		if (etEdit != null) {
			// The value is shown as a hint, not as text, so getEditText returns only what the user
			// actually typed.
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
	 * Returns an empty string when nothing was entered, because the hint is never part of the
	 * text.
	 */
	public String getEditText(){
		return etEdit.getText().toString();
	}

}
