/*
 * Wraps a page layout under a shared title bar. The constructor inflates the title bar and the
 * given body layout into this RelativeLayout, pins the bar to the top and places the body below
 * the view with id head_bar. The setters then change the title text, the visibility and click
 * listeners of the left and right icons, and the visibility of the whole bar.
 */
package com.garmeria.vender.jizhu.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.util.UserUtil;

public class BaseTitleLayout extends RelativeLayout {

    private View header_bar;

    private TextView headContent;

    private View head_right;

    private View head_left;


    @SuppressLint("InflateParams")
    public BaseTitleLayout(Context context, int layout) {
        super(context);
        LayoutInflater inflater =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        header_bar = inflater.inflate(R.layout.part_title_view, null);
        headContent = header_bar.findViewById(R.id.tvTitle);
        head_left = header_bar.findViewById(R.id.ivLeft);
        head_right = header_bar.findViewById(R.id.ivRight);

        // The debug line is shown only when UserUtil reports debug mode; otherwise it is GONE and
        // takes no space.
        View view = header_bar.findViewById(R.id.view_debug_line);
        boolean isDebug=UserUtil.getIsDebug();
        if(isDebug)
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.GONE);

        LayoutParams layoutParamsTitle =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParamsTitle.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        addView(header_bar, layoutParamsTitle);
        // This is inflated with a null parent, so the root's own layout params are dropped and the
        // MATCH_PARENT params below apply instead.
        View view_main = inflater.inflate(layout, null);
        LayoutParams layoutParamsBody =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParamsBody.addRule(RelativeLayout.BELOW, R.id.head_bar);
        addView(view_main, layoutParamsBody);
    }

    /**
     * Empty or null titles are ignored, so the previous title stays. The head fields used here and
     * below are the title bar's tvTitle, ivLeft and ivRight.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            headContent.setText(title);
        }
    }

    /**
     * show takes a View visibility constant such as View.VISIBLE or View.GONE; showRight and
     * showHeadBar take the same values.
     */
    public void showLeft(int show) {
        head_left.setVisibility(show);
    }

    public void setLeftOnclickListener(View.OnClickListener listener) {
        head_left.setOnClickListener(listener);
    }

    public void showRight(int show) {
        head_right.setVisibility(show);
    }

    public void setRightOnclickListener(View.OnClickListener listener) {
        head_right.setOnClickListener(listener);
    }

    public void showHeadBar(int visibility) {
        header_bar.setVisibility(visibility);
    }
}
