/*
 * Generic search bar widget that hands each submitted search to one registered listener. Pressing
 * search or enter shows the cancel text, sends the trimmed text to the listener and hides the
 * keyboard. Touching the field also shows the cancel text, hides any attached RecyclerView or
 * ExpandableListView and raises the keyboard. Typing only toggles the clear icon. setDatas keeps
 * two copies of a data list, and getFilterDatas returns the filtered copy when it holds items, or
 * else the full copy.
 */
package com.garmeria.vender.jizhu.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;

import java.util.ArrayList;
import java.util.List;

public class CommolySearchView<T> extends LinearLayout {
    public EditText mEditText;
    private ImageView mClearImg;
    private mOnEditorActionListener listener;
    private Context mContext;

    private RecyclerView mRecyclerView;

    private ExpandableListView mExpandableListView;

    /**
     * mDatas and mDupDatas hold the same items after setDatas. mFilterDatas and mDupFilterDatas
     * form a similar pair for filtered results, and reSetDatas moves the first into the second.
     */
    private List<T> mDatas;
    private List<T> mDupDatas;
    private RelativeLayout mLlSearch_et;
    private SearchDatas<T> mListener;

    private List<T> mFilterDatas;
    private List<T> mDupFilterDatas;
    private BaseAdapter mAdapter;
    private LinearLayout mLl_search_bg;

    public CommolySearchView(Context context) {
        this(context, null);
    }

    public CommolySearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommolySearchView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDatas = new ArrayList<>();
        mDupDatas = new ArrayList<>();
        mFilterDatas = new ArrayList<>();
        mDupFilterDatas = new ArrayList<>();
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_serach, this);
        initView();
    }

    public void setSearchDataListener(SearchDatas<T> structureListener) {
        this.mListener = structureListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        mLl_search_bg = (LinearLayout) findViewById(R.id.ll_search_bg);
        mEditText = findViewById(R.id.etSearch);
        mClearImg = findViewById(R.id.ivClear);
        // tv_cannel is declared further down with the other cancel fields. It must be found here,
        // before setCancelListener runs at the end of initView.
        tv_cannel = findViewById(R.id.tvSearchCannel);
        mLlSearch_et = (RelativeLayout) findViewById(R.id.llSearch_et);


        mClearImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditText.setText("");
            }
        });


        mEditText.addTextChangedListener(watch);


        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Handles IME_NULL, the search action and the enter-key case; returning true
                // consumes the action.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getAction() == KeyEvent.KEYCODE_ENTER)) {

                    tv_cannel.setVisibility(View.VISIBLE);
                    // The listener must be set through setOnEditorActionListener before a search
                    // is submitted, because it is called directly.
                    listener.onEditorAction(mEditText.getText().toString().trim());//点击搜索或软键盘

                    hideInputMethod();
                    return true;
                }
                return false;

            }
        });


        mEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Shows the cancel text as soon as the field is touched, before the keyboard
                // appears.
                tv_cannel.setVisibility(View.VISIBLE);
                if (mRecyclerView != null) {

                    mRecyclerView.setVisibility(View.GONE);

                }

                if (mExpandableListView != null) {

                    mExpandableListView.setVisibility(View.GONE);
                }
                showInputMethod();
                return false;
            }
        });
        // cancelListener is still null at this point, so the cancel text has no click listener
        // until a caller passes one to setCancelListener.
        setCancelListener(cancelListener);


    }

    public void setRecyclerview(RecyclerView recyclerview) {
        mRecyclerView = recyclerview;
    }

    public void setExpandableListView(ExpandableListView expandableListView) {

        this.mExpandableListView = expandableListView;
    }

    /**
     * Returns the filtered copy when it has at least one item; an empty or null filtered copy
     * falls back to the full copy. With data [a, b] and nothing filtered, the result is [a, b].
     * The internal list itself is returned.
     */
    public List<T> getFilterDatas() {
        if (null != mDupFilterDatas && mDupFilterDatas.size() > 0)
            return mDupFilterDatas;
        else
            return mDupDatas;
    }

    /**
     * Only toggles the clear icon; typing sends nothing to the listener, which hears only
     * submitted searches.
     */
    private TextWatcher watch = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null || ("").equals(s) || s.length() == 0) {
                mClearImg.setVisibility(GONE);
            } else {
                mClearImg.setVisibility(VISIBLE);

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Saves the current filtered results into mDupFilterDatas, replacing what it held, then
     * empties mFilterDatas. With [a] filtered, mDupFilterDatas becomes [a] and mFilterDatas
     * becomes [].
     */
    private void reSetDatas() {
        if (mFilterDatas != null) {
            if (mDupFilterDatas != null) {
                mDupFilterDatas.clear();
                mDupFilterDatas.addAll(mFilterDatas);
            }
            mFilterDatas.clear();
        }
    }

    /**
     * Null input keeps the current data. mDatas and mDupDatas each get a separate copy of the
     * given list's items, so the caller's list is left as it is.
     */
    public void setDatas(List<T> datas) {
        if (datas == null) {
            return;
        }
        // Clears the previous copies.
        if (mDatas != null) {
            mDatas.clear();
        }
        if (mDupDatas != null) {
            mDupDatas.clear();
        }
        this.mDatas.addAll(datas);
        // Copies from mDatas, which now holds exactly the new items, so both lists match. Passing
        // [x, y] twice leaves each list holding [x, y], not four items.
        this.mDupDatas.addAll(mDatas);

    }

    public void setAdapter(BaseAdapter adapter) {
        if (adapter == null) {
            return;
        }
        this.mAdapter = adapter;
    }

    /**
     * Returns the drawable's own bitmap if it has one; otherwise it renders the drawable at its
     * intrinsic size. Null input gives null.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            return bd.getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Adds 0.5 before truncating to round: 45 px at density 2.0 gives 22.5 + 0.5 = 23.
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Same rounding with scaledDensity: 21 px at 1.5 gives 14.5, which truncates to 14.
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    private View.OnClickListener cancelListener;
    private TextView tv_cannel;

    /**
     * Replaces the cancel text's click listener; passing null removes it.
     */
    public void setCancelListener(View.OnClickListener listener) {
        if (tv_cannel != null)
            tv_cannel.setOnClickListener(listener);
    }

    public void setOnEditorActionListener(mOnEditorActionListener listener) {
        this.listener = listener;
    }


    /**
     * Callers subclass this to receive the trimmed text of each submitted search.
     */
    public static abstract class mOnEditorActionListener {

        public abstract void onEditorAction(String content);

    }


    private void showInputMethod() {
        if (mEditText != null) {
            // Removing the watcher first keeps it registered once, however often the field is
            // touched.
            mEditText.removeTextChangedListener(watch);
            mEditText.addTextChangedListener(watch);
            mEditText.setCursorVisible(true);
            mEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager)
                    mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard up until hideInputMethod or another explicit hide
            // closes it.
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        }
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mEditText != null)
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    public void setCannelTxtGone() {
        if (tv_cannel != null)
            tv_cannel.setVisibility(View.GONE);
    }

    public void setEdtClear() {
        if (mEditText != null)
            mEditText.setText("");
    }

    public void setCannelTxtVisible() {
        if (tv_cannel != null)
            tv_cannel.setVisibility(View.VISIBLE);
    }

    public void setSearchBackground(int color) {
        if (mLl_search_bg != null)
            mLl_search_bg.setBackgroundColor(color);
    }

    public void setEtBackground(int resIdEt) {
        if (mLlSearch_et != null)
            mLlSearch_et.setBackgroundResource(resIdEt);
    }

    public void setEtHint(String hint) {
        if (mEditText != null)
            mEditText.setHint(hint);

    }

    /**
     * Filter contract: it receives a destination list, an intermediate list and the search key,
     * and returns the resulting list.
     */
    public interface SearchDatas<T> {
        List<T> filterDatas(List<T> destData, List<T> intermediaryDatas, String keyStr);
    }

}
