package com.garmeria.vender.jizhu.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Numeric password field of PASSWORD_LENGTH digits. Each change is reported to the listener; when
 * the last digit is typed the password is handed over through keyEnterPress(password, true), the
 * same call the enter key makes.
 */
public class PasswordView extends EditText {
    private static final int PASSWORD_LENGTH = 4;
    private PasswordListener mListener;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The LengthFilter cuts input at PASSWORD_LENGTH characters, so the text never grows past
        // it.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setSingleLine(true);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mListener != null) {
                    // The typed characters; empty when a digit was deleted.
                    mListener.passwordChange(s.subSequence(start, start + count).toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires each time the length reaches PASSWORD_LENGTH, so deleting and
                // retyping the last digit reports completion again.
                if (mListener != null && s.length() == PASSWORD_LENGTH) {
                    mListener.passwordComplete();
                    mListener.keyEnterPress(s.toString(), true);
                }
            }
        });
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (mListener != null) {
                    String password = getText().toString();
                    // The enter key reports whatever has been typed, whether or not it is
                    // complete.
                    mListener.keyEnterPress(password, password.length() == PASSWORD_LENGTH);
                }
                // Returning true consumes the action, so the default DONE handling does not close
                // the keyboard.
                return true;
            }
        });
    }

    public void setPasswordListener(PasswordListener listener) {
        mListener = listener;
    }

    public interface PasswordListener {
        /**
         * The text typed by one key press.
         */
        void passwordChange(String changeText);

        /**
         * All digits are typed.
         */
        void passwordComplete();

        /**
         * The password so far; isComplete says whether it has all its digits.
         */
        void keyEnterPress(String password, boolean isComplete);
    }
}
