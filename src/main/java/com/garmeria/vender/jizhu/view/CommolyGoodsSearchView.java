/*
 * Search bar widget that reports typed text to one registered listener. Every text change calls
 * its onTextChanged with the trimmed text. A search or enter action from the keyboard calls its
 * afterTextChanged and then hides the keyboard. Touching the field hides any attached RecyclerView
 * or ExpandableListView, re-registers the text watcher and raises the keyboard. The clear icon
 * empties the field and is visible only while the field has text. The listener must be set through
 * setOnEditorActionListener before the user types, because both callbacks call it directly.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;

import static android.content.ContentValues.TAG;

public class CommolyGoodsSearchView extends LinearLayout {
    private LinearLayout mLl_search_bg;
    private ImageView mClearImg;
    public EditText mEditText;
    private RelativeLayout mLlSearch_et;
    private Context mContext;
    private mOnEditorActionListener listener;
    private RecyclerView mRecyclerView;
    private ExpandableListView mExpandableListView;

    public CommolyGoodsSearchView(Context context) {
        this(context,null);
    }

    public CommolyGoodsSearchView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CommolyGoodsSearchView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        // This inflates view_serach with this view as parent, so its children are attached here
        // and initView can find them by id.
        LayoutInflater.from(context).inflate(R.layout.view_serach, this);
        initView();

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        mLl_search_bg =  findViewById(R.id.ll_search_bg);
        mEditText=findViewById(R.id.etSearch);
        mClearImg=findViewById(R.id.ivClear);
        TextView tv_cannel=findViewById(R.id.tvSearchCannel);
        // The cancel text from the shared layout is always hidden in this variant.
        tv_cannel.setVisibility(GONE);
        mLlSearch_et= findViewById(R.id.llSearch_et);


        mClearImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires the watcher, which hides this icon and reports an empty
                // string to the listener.
                mEditText.setText("");
            }
        });


        mEditText.addTextChangedListener(watch);


        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Handles IME_NULL (reported for an enter key on a plain field), the search action
                // and the enter-key case. Returning true consumes the action; false lets other
                // actions pass through.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getAction() == KeyEvent.KEYCODE_ENTER)) {


                    // This callback gets the submitted, trimmed text; plain typing goes to
                    // onTextChanged instead.
                    listener.afterTextChanged(mEditText.getText().toString().trim());//点击搜索或软键盘

                    hideInputMethod();
                    return true;
                }
                return false;

            }
        });


        mEditText.setOnTouchListener(new OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent motionEvent) {

                if(mRecyclerView!=null){

                    mRecyclerView.setVisibility(View.GONE);

                }

                if(mExpandableListView!=null){

                    mExpandableListView.setVisibility(View.GONE);
                }
                showInputMethod();
                // Returning false leaves the touch to the EditText, so the cursor still moves and
                // focus is handled normally.
                return false;
            }
        });



    }

    public void setRecyclerview(RecyclerView recyclerview) {
        mRecyclerView = recyclerview;
    }
    public  void  setExpandableListView(ExpandableListView expandableListView){

        this.mExpandableListView=expandableListView;
    }

    /**
     * onTextChanged toggles the clear icon, then afterTextChanged forwards the trimmed full text
     * to the listener, so typing "ab " delivers "ab".
     */
    private TextWatcher watch=new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s==null||("").equals(s)||s.length()==0){
                mClearImg.setVisibility(GONE);
            }else {
                mClearImg.setVisibility(VISIBLE);
                Log.e(TAG, "onTextChanged: ");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.e(TAG, "beforeTextChanged: ");
        }

        @Override
        public void afterTextChanged(Editable s) {
            listener.onTextChanged(mEditText.getText().toString().trim());
            Log.e(TAG, "afterTextChanged: ");
        }
    };


    /**
     * Returns the drawable's own bitmap when it has one; otherwise it draws the drawable at its
     * intrinsic size into a new ARGB_8888 bitmap. Null input gives null.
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
     * Divides by the display density and adds 0.5 before truncating, which rounds to the nearest
     * whole number: 45 px at density 2.0 gives 22.5 + 0.5 = 23.
     */
    public int px2dip(Context context, float pxValue) {
        final float scale=context.getResources().getDisplayMetrics().density;
        return (int)(pxValue/scale+0.5f);
    }
    /**
     * Uses the same rounding with scaledDensity, which includes the user's font scale: 21 px at
     * 1.5 gives 14 + 0.5, which truncates to 14.
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale=context.getResources().getDisplayMetrics().scaledDensity;
        return (int)(pxValue/fontScale+0.5f);
    }


    public  void  setOnEditorActionListener(mOnEditorActionListener listener) {
        this.listener = listener;
    }



    /**
     * Callers subclass this and implement both methods: onTextChanged for live typing and
     * afterTextChanged for a submitted search.
     */
    public  static  abstract  class mOnEditorActionListener {
        public abstract void onTextChanged(String content);
        public abstract void afterTextChanged(String content);

    }


    private void showInputMethod() {
        if (mEditText != null) {
            // Removing the watcher before adding it keeps it registered exactly once, since adding
            // the same watcher again would make it fire twice.
            mRemoveTextChangedListener();
            mEditText.addTextChangedListener(watch);
            mEditText.setCursorVisible(true);
            mEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager)
                    mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as hideInputMethod
            // does after a search.
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * While the watcher is removed, text changes no longer reach the listener or toggle the clear
     * icon until the field is touched again.
     */
    public void mRemoveTextChangedListener() {
        mEditText.removeTextChangedListener(watch);
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mEditText != null)
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    public void setEdtClear() {
        if (mEditText != null)
            mEditText.setText("");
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
     * Sets the hint, not the text, so showTxt appears only while the field is empty.
     */
    public void setEtShowTxt(String showTxt) {
        if (mEditText != null)
            mEditText.setHint(showTxt);

    }
}
