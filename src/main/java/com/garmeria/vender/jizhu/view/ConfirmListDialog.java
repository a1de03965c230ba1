/*
 * A dialog that lists DialogListEntity rows in a vertical RecyclerView, with a single OK button
 * and an optional title. The list constructor stores the entries, a text position and a row click
 * listener, then runs init. init builds a DialogListAdapter from those fields and passes the
 * dialog itself, so the adapter can reach it. The OK button only dismisses unless setOkListener
 * replaces it. Outside touches are ignored until setTouchOutside is called.
 */
package com.garmeria.vender.jizhu.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.ui.operation.DialogListAdapter;
import com.garmeria.vender.jizhu.ui.operation.DialogListEntity;

import java.util.List;

/**
 * 列表的确认框
 */
public class ConfirmListDialog extends Dialog {
    Context context;
    private Button okBtn;
    private TextView titleTv;
    private View vTitleLine;
    private RecyclerView mRecyclerView;
    private List<DialogListEntity> mList;
    private int txtPosition;
    private DialogListAdapter.OnClickListener onClickListener;
    private View.OnClickListener okListener;

    /**
     * The fields must be assigned before init runs, because init reads context, mList, txtPosition
     * and onClickListener to build the adapter.
     */
    public ConfirmListDialog(Context context,  List<DialogListEntity> list,int txtPosition, DialogListAdapter.OnClickListener listener) {
        this(context, R.style.confirm_dialog);
        this.onClickListener = listener;
        this.mList = list;
        this.context = context;
        this.txtPosition = txtPosition;
        init();
    }

    public ConfirmListDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    public void init() {
        setContentView(R.layout.dialog_list);
        okBtn = findViewById(R.id.ok);
        titleTv = findViewById(R.id.title);
        vTitleLine = findViewById(R.id.vTitleLine);
        mRecyclerView = findViewById(R.id.rcView_Content);
        // One row per entry, stacked top to bottom.
        RecyclerView.LayoutManager layoutManager  = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        DialogListAdapter adapter = new DialogListAdapter(context, mList, txtPosition, onClickListener, this);
        mRecyclerView.setAdapter(adapter);

        okListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        };

        setOkListener(okListener);
        setCanceledOnTouchOutside(false);
    }

    /**
     * A String argument selects this overload rather than Dialog's setTitle(CharSequence). The
     * title and its divider line are made visible only for a non-empty title; null or empty leaves
     * both as the layout defines them.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (titleTv != null) {
            vTitleLine.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
    }
    public void setOkListener(View.OnClickListener listener) {
        this.okListener = listener;
        if (okBtn != null) {
            okBtn.setOnClickListener(listener);
        }
    }

    /**
     * Lets a tap outside the dialog cancel it, undoing the false set in init.
     */
    public void setTouchOutside() {
        setCanceledOnTouchOutside(true);
    }

}
