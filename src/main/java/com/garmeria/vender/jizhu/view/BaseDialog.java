/*
 * Abstract dialog base that removes the window title and, on creation, runs three subclass hooks
 * in a fixed order: find views, attach listeners, then load data.
 */
package com.garmeria.vender.jizhu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.garmeria.vender.jizhu.R;

public abstract class BaseDialog extends Dialog {

    /**
     * Uses the confirm_dialog style; the title feature must be requested here, before any content
     * view is set.
     */
    public BaseDialog(Context context) {
        super(context, R.style.confirm_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateFindView(savedInstanceState);
        onCreateAddListener(savedInstanceState);
        onCreateInitData(savedInstanceState);
        // This runs after the hooks, so a hook that turns outside-touch cancel off is overridden
        // here.
        setCanceledOnTouchOutside(true);
    }


    protected abstract boolean onCreateFindView(Bundle savedInstanceState);

    protected abstract boolean onCreateAddListener(Bundle savedInstanceState);

    protected abstract boolean onCreateInitData(Bundle savedInstanceState);
}
