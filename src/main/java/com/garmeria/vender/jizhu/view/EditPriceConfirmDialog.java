/*
 * A confirm dialog for entering a price. The hint shows the current price as formatted by
 * StringUtil.formatPrice, and getEditTextNum parses the typed text as a float. Both buttons only
 * dismiss until callers install their own listeners, and touches outside the window don't close
 * it.
 */
package com.garmeria.vender.jizhu.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.util.StringUtil;

public class EditPriceConfirmDialog extends Dialog {

	private Button okBtn, cancelBtn;
	private EditText etEdit;
	private View.OnClickListener okListener, cancelListener;

	public EditPriceConfirmDialog(Context context) {
		this(context, R.style.confirm_dialog);
		init();

	}

	public EditPriceConfirmDialog(Context context, int themeResId) {
		super(context, themeResId);
		init();
	}

	public void init() {
		setContentView(R.layout.dialog_edit_price_confirm);
		okBtn = (Button) findViewById(R.id.ok);
		cancelBtn = (Button) findViewById(R.id.cancel);
		etEdit = (EditText) findViewById(R.id.etEdit);


		// This is the default dismiss-only handler, used for both buttons until it is replaced.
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

	public void setEtEdit(String num) {
		if (TextUtils.isEmpty(num)) {
			return;
		}

		if (etEdit != null) {
			int price;
			try {
				// The input must be a whole number. For example, "12.5" fails to parse, and the
				// hint then shows the formatted form of 0.
				price = Integer.parseInt(num);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				price = 0;
			}
			etEdit.setHint(StringUtil.formatPrice(price));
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
	 * Returns 0 when the field is empty or holds no number, so callers can't tell a typed 0 from
	 * no input.
	 */
	public float getEditTextNum(){
		try {
			return Float.parseFloat(etEdit.getText().toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return 0;
		}
	}

}
