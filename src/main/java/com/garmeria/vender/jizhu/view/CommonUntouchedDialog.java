/*
 * Dialog that shows the view_loading_progress layout, uses the confirm_dialog style unless a theme
 * is given, and stays open when the user touches outside it.
 */
package com.garmeria.vender.jizhu.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;

public class CommonUntouchedDialog extends Dialog {

	private TextView text;
	private String message;
	private final int SHOW_MESSAGE = 0x0002;
	private Context context;


	public CommonUntouchedDialog(Context context) {
		this(context, R.style.confirm_dialog);
		init();
	}

	public CommonUntouchedDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	public void init() {
		// Both constructors reach this, so the content is set before the dialog is shown.
		setContentView(R.layout.view_loading_progress);
		// 点击外部不取消
		setCanceledOnTouchOutside(false);

	}


}
