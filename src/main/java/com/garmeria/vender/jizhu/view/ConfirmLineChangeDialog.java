/*
 * A two-button confirmation dialog that shows a line-change message and a contractor message, each
 * with its tail painted red. Construction inflates the layout and wires both buttons to a listener
 * that only dismisses the dialog. Callers replace these listeners through setOkListener and
 * setCancelListener. They fill the two texts after construction, because those methods need the
 * views that init looks up. Touching outside the dialog does not close it.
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

/**
 * 届周确认框 （排线前）
 */
public class ConfirmLineChangeDialog extends Dialog {
    private Button okBtn,cancelBtn;
    private TextView mTvLineChangesContent,mTvContractorContent;
    /**
     * Default that only dismisses; init assigns an equivalent new listener, and setOkListener
     * overwrites the field again.
     */
    private View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
    private View.OnClickListener cancelListener;

    public ConfirmLineChangeDialog(Context context) {
        this(context, R.style.confirm_dialog);
        init();
    }

    public ConfirmLineChangeDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    /**
     * Inflates the layout first so the findViewById lookups below can succeed; both buttons start
     * with the same dismiss-only listener, so either button just closes the dialog until a caller
     * installs its own.
     */
    public void init(){
        setContentView(R.layout.dialog_confirm_linechange);
        okBtn = findViewById(R.id.ok);
        cancelBtn = findViewById(R.id.cancel);
        mTvLineChangesContent = findViewById(R.id.tvLineChangesContent);
        mTvContractorContent = findViewById(R.id.tvContractorContent);

        okListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        };
        cancelListener = okListener;
        setOkListener(okListener);
        setCancelListener(cancelListener);
        setCanceledOnTouchOutside(false);
    }


    /**
     * oldName only sets where the red span starts; newName is not read. Example: oldName "A"
     * (length 1) with content "A->B-C" gives start 3 and end 6, so "B-C" turns red. A start past
     * the content length makes setSpan throw.
     */
    public void textLineChangesContent(String oldName, String newName, String content){

        // Null or empty content leaves whatever text the view already shows.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (mTvLineChangesContent != null) {

            // 从 oldName 之后两个字符开始标红，直到 content 末尾
            int startTextLocation = oldName.length() + 2;
            int endTextLocation = content.length();
            SpannableString spannableString = new SpannableString(content);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#de1e3c"));
            spannableString.setSpan(redSpan, startTextLocation, endTextLocation,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            mTvLineChangesContent.setText(spannableString);
        }
    }

    /**
     * Same red-tail rule as textLineChangesContent, applied to the contractor line instead.
     */
    public void textContractorContent(String oldName, String newName, String content){

        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (mTvContractorContent != null) {

            // 从 oldName 之后两个字符开始标红，直到 content 末尾
            int startTextLocation = oldName.length() + 2;
            int endTextLocation = content.length();
            SpannableString spannableString = new SpannableString(content);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#de1e3c"));
            spannableString.setSpan(redSpan, startTextLocation, endTextLocation,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            mTvContractorContent.setText(spannableString);
        }
    }

    /**
     * The buttons are used without a null check, so this relies on init having found both views.
     */
    public void setButtonText(String txtCancel, String txtOK) {
        cancelBtn.setText(txtCancel);
        okBtn.setText(txtOK);
    }

    /**
     * Stores the listener and binds it to the button when the view exists; if the layout lacked
     * the id, only the field changes.
     */
    public void setOkListener(View.OnClickListener listener) {
        this.okListener = listener;
        if (okBtn != null) {
            okBtn.setOnClickListener(listener);
        }
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(listener);
        }
    }
}
