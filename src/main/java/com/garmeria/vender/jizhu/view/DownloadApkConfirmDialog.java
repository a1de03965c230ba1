/*
 * A version update dialog with a title, message text, a not-now link, OK and cancel buttons and a
 * DownloadCircleProgressView. init inflates the layout, makes the not-now link and both buttons
 * dismiss the dialog, and blocks closing by outside touch. Callers then reshape it through the
 * visibility setters, for example hiding OK and the message while showing the progress bar. They
 * can also drive the progress view from getCircleProgressBar and the OK button from getOkBtn.
 */
package com.garmeria.vender.jizhu.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;

/**
 * 框 :下载app
 */
public class DownloadApkConfirmDialog extends Dialog {
    private Button okBtn;
    private Button cancelBtn;
    private TextView textTv;
    private TextView mTv_updatetitle;
    private View vTitleLine;
    private TextView mTv_no_update;
    private TextView mTv_updatecontentlabel;
    private DownloadCircleProgressView mVersion_progressBar;


    private View.OnClickListener okListener;

    /**
     * Exposes the progress view so other code can update it directly; nothing in this dialog sets
     * its progress.
     */
    public DownloadCircleProgressView getCircleProgressBar() {
        return mVersion_progressBar;
    }

    private View.OnClickListener cancelListener;


    /**
     * Like the other visibility setters here, this checks for null and does nothing when the
     * layout lacks the view.
     */
    public void setTvNoUpdateVISIBLE() {
        if (mTv_no_update != null) {
            mTv_no_update.setVisibility(View.VISIBLE);
        }
    }

    public void setTvNoUpdateGONE() {
        if (mTv_no_update != null) {
            mTv_no_update.setVisibility(View.GONE);
        }
    }

    public void setokBtnGONE() {
        if (okBtn != null) {
            okBtn.setVisibility(View.GONE);
        }
    }

    public void setmTvContentLabelGONE() {
        if (mTv_updatecontentlabel != null) {
            mTv_updatecontentlabel.setVisibility(View.GONE);
        }
    }


    public void setUpdateTitle(String title) {
        if (mTv_updatetitle != null) {
            mTv_updatetitle.setText(title);
        }
    }


    public DownloadApkConfirmDialog(Context context) {
        this(context, R.style.confirm_dialog);
        init();
    }

    public DownloadApkConfirmDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    /**
     * Unlike the visibility setters, this and setButtonOKGONE use the buttons without a null
     * check.
     */
    public void setButtonText(String txtCancel, String txtOK) {
        cancelBtn.setText(txtCancel);
        okBtn.setText(txtOK);
    }

    public void setButtonOKGONE() {
        okBtn.setVisibility(View.GONE);
    }


    public void init() {
        setContentView(R.layout.dialog_version_update);
        okBtn = findViewById(R.id.ok);
        cancelBtn = findViewById(R.id.cancel);
        mTv_updatetitle = findViewById(R.id.tv_updatetitle);
        textTv = findViewById(R.id.tv_updatemsg);
        vTitleLine = findViewById(R.id.vTitleLine);
        mTv_no_update = findViewById(R.id.tv_no_update);
        mTv_updatecontentlabel = findViewById(R.id.tv_updatecontentlabel);

        //点击“暂不更新”关闭弹框
        mTv_no_update.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });

        //下载显示进度/进度条
        mVersion_progressBar = findViewById(R.id.version_progressBar);
        // Both buttons share this dismiss-only listener until a caller replaces either one.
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

    public void setProgressBarVISIBLE() {
        if (mVersion_progressBar != null) {
            mVersion_progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void setTextGONE() {
        if (textTv != null) {
            textTv.setVisibility(View.GONE);
        }
    }

    public Button getOkBtn() {
        return okBtn;
    }


    /**
     * Null or empty text is ignored; otherwise line spacing is set to a 1.2 multiplier with no
     * extra added spacing before the text is applied.
     */
    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (textTv != null) {
            textTv.setLineSpacing(0, 1.2f);
            textTv.setText(text);
        }
    }

    public void setMsgTextSize(int size) {
        if (textTv != null) {
            // setTextSize with one argument treats the value as scaled pixels.
            textTv.setTextSize(size);
        }
    }

    /**
     * Replaces OK's handler entirely; a handler that does not call dismiss leaves the dialog open
     * after the click.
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
