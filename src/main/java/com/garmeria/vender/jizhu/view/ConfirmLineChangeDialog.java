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


    public void textLineChangesContent(String txt1, String txt2, String txt3){

        if (TextUtils.isEmpty(txt3)) {
            return;
        }

        if (mTvLineChangesContent != null) {

            // 从 txt1 之后两个字符开始标红，直到 txt3 末尾
            int startTextLocation = txt1.length() + 2;
            int endTextLocation = txt3.length();
            SpannableString spannableString = new SpannableString(txt3);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#de1e3c"));
            spannableString.setSpan(blackSpan, startTextLocation, endTextLocation,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            mTvLineChangesContent.setText(spannableString);
        }
    }

    public void textContractorContent(String txt1, String txt2, String txt3){

        if (TextUtils.isEmpty(txt3)) {
            return;
        }

        if (mTvContractorContent != null) {

            // 从 txt1 之后两个字符开始标红，直到 txt3 末尾
            int startTextLocation = txt1.length() + 2;
            int endTextLocation = txt3.length();
            SpannableString spannableString = new SpannableString(txt3);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#de1e3c"));
            spannableString.setSpan(blackSpan, startTextLocation, endTextLocation,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            mTvContractorContent.setText(spannableString);
        }
    }

    public void setButtonText(String txtCancel, String txtOK) {
        cancelBtn.setText(txtCancel);
        okBtn.setText(txtOK);
    }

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
