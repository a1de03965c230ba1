/*
 * Caches the child views of one inflated list-item layout so adapters can bind rows without
 * repeated lookups. get either inflates a new row and tags its root with a new holder, or recovers
 * the holder from a recycled row's tag. getView then finds each child once per id and stores it in
 * a SparseArray. The setters bind text and images through that cache and return the holder for
 * chaining.
 */
package com.garmeria.vender.jizhu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    /**
     * Keyed by view id; lives as long as the row view, since the holder is stored as that view's
     * tag.
     */
    private final SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;

    /**
     * Private, so holders are created only through get, which keeps each holder paired with the
     * row it tags.
     */
    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // setTag
        mConvertView.setTag(this);
    }

    // 拿到一个ViewHolder对象
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId,
                                 int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            // A recycled view must have come from this class, because the cast takes its tag as a
            // ViewHolder; the returned holder takes the new position.
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.mPosition = position;
            return viewHolder;
        }
    }

    public View getConvertView() {
        return mConvertView;
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A null lookup result is stored as null, so an id that is missing from the layout is
        // searched for again on each call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the caller's target type decides, so assigning the result to the wrong
        // widget type fails with a ClassCastException at the assignment.
        return (T) view;
    }

    /**
     * 设置TextView的值
     */
    public ViewHolder setText(int viewId, String text) {
        // If viewId is absent from this layout, getView returns null and this line throws a
        // NullPointerException.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = getView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }


    public int getPosition() {

        return mPosition;
    }


}
