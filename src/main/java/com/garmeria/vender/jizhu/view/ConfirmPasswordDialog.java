/*
 * A password entry dialog: a PasswordView reports key input to this dialog, and the entered
 * password reaches the caller through the OK button. When the password view reports an enter
 * press, keyEnterPress stores the password as the OK button's tag. Pressing OK then runs
 * ClickOkListener, which reads that tag and hands it to onClickOK. A prompt line names the service
 * chosen through UserUtil.getIsDebug.
 */
package com.garmeria.vender.jizhu.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.util.UserUtil;

/**
 * 密码输入确认框
 */
public class ConfirmPasswordDialog extends Dialog implements PasswordView.PasswordListener{
    private Context mContext;
    private Button mOkBtn;
    private PasswordView mPasswordView;
    private TextView mText;
    private ClickOkListener mOkListener;
    private StringBuffer mBuffer;

    /**
     * Only this constructor calls init, and it must set mContext first because init reads
     * resources through it.
     */
    public ConfirmPasswordDialog(Context context, ClickOkListener listener) {
        this(context, R.style.confirm_dialog_psd);
        mOkListener = listener;
        mContext = context;
        init();
    }

    /**
     * Sets only the theme; no content is built here, so the view fields stay null.
     */
    public ConfirmPasswordDialog(Context context, int theme) {
        super(context, theme);
    }

    public void init(){
        Resources res = mContext.getResources();
        mBuffer = new StringBuffer();
        setContentView(R.layout.dialog_confirm_password);
        mText = (TextView)findViewById(R.id.text);
        mOkBtn = (Button) findViewById(R.id.ok);
        mOkBtn.setOnClickListener(mOkListener);

        mPasswordView = (PasswordView)findViewById(R.id.passwordView);
        mPasswordView.setPasswordListener(this);
        String tips = "";
        if (UserUtil.getIsDebug()) {
            tips = res.getString(R.string.password_input_prompt) + res.getString(R.string.official_service);
        } else {
            tips = res.getString(R.string.password_input_prompt) + res.getString(R.string.test_service);
        }

        mText.setText(tips);
    }

    @Override
    public void passwordChange(String psd) {
        // Accumulates each reported piece; the buffer is replaced with an empty one on every enter
        // press.
        mBuffer.append(psd);
    }

    @Override
    public void passwordComplete() {

    }

    @Override
    public void keyEnterPress(String psd, boolean isComplete) {
        // The tag carries the password to ClickOkListener; before any enter press the tag is
        // unset, so onClickOK receives null.
        mOkBtn.setTag(psd);
        mBuffer = new StringBuffer();
    }

    /**
     * Subclass this and implement onClickOK; the cast expects the clicked view's tag to be a
     * String or null, as keyEnterPress leaves it.
     */
    public static abstract class ClickOkListener implements View.OnClickListener {
        @Override public void onClick(View v) {
            onClickOK((String)v.getTag());
        }

        public abstract void onClickOK(String psd);
    }

}
