/*
 * A RelativeLayout that inflates a layout holding a grid and fills that grid with number cells
 * from 0 up to a given total, letting the user pick one. setTotalNumber installs an adapter whose
 * cells read the shared selectedPosition to draw their selected state. Clicking a cell writes
 * selectedPosition and chosenNumber, then asks the grid to redraw so only that cell stays
 * highlighted. getSelectedNumber reads chosenNumber, and setCurrentNumber presets both fields. The
 * grid field is set only during construction, so setTotalNumber must run after it.
 */
package com.garmeria.vender.jizhu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;

public class SmallNumberPickView extends RelativeLayout {
    private GridView gvNumberItem;
    private int chosenNumber = -1;
    private int DEFAULT_NUM = 29;

    /**
     * Position of the highlighted cell, or -1 for none; every cell's getView compares against it,
     * so one field decides which cell looks selected.
     */
    private int selectedPosition= -1;

    public SmallNumberPickView(Context context) {
        super(context);
        initContent();
    }

    public SmallNumberPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContent();
    }

    public SmallNumberPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContent();
    }

    /**
     * Every constructor calls this, so gvNumberItem is assigned before any public method runs; the
     * content is inflated with attachToRoot false and then added explicitly.
     */
    private void initContent() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.part_vending_helper_stock_dialog_content, this, false);
        gvNumberItem = (GridView) contentView.findViewById(R.id.gvNumberItem);
        addView(contentView);
    }

    public void setTotalNumber(final int totalNumber) {
        gvNumberItem.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The extra one covers zero: a total of 5 yields six cells labelled 0 to 5.
                return totalNumber + 1;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // convertView is ignored, so each bind inflates a fresh cell and a fresh click
                // listener that captures this position.
                View numberView = LayoutInflater.from(getContext()).inflate(R.layout.item_vending_helper_number_picker, parent, false);
                final TextView tvNumber = (TextView) numberView.findViewById(R.id.tvNumber);
                tvNumber.setText(String.valueOf(position));
                tvNumber.setSelected(selectedPosition == position);
                tvNumber.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition = position;
                        // The cell text is the decimal of its position, so the parsed number
                        // always equals position; until a cell is clicked or preset,
                        // getSelectedNumber returns -1.
                        chosenNumber = Integer.parseInt(((TextView) v).getText().toString());
                        // Rebinding all visible cells clears the highlight on the previously
                        // chosen cell, because each getView recomputes setSelected from
                        // selectedPosition.
                        notifyDataSetChanged();
                    }
                });
                return numberView;
            }
        });
    }

    public int getSelectedNumber() {
        return chosenNumber;
    }

    public void setNum(int num) {
        DEFAULT_NUM = num;
    }

    /**
     * Highlights the cell and makes its number the chosen one; the grid shows it on its next
     * redraw, so call this before setTotalNumber or refresh afterwards.
     */
    public void setCurrentNumber(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.chosenNumber = selectedPosition;
    }
}
