package com.garmeria.vender.jizhu.view.wheeltime.adapter;

/**
 * Items of a wheel: the numbers from minValue to maxValue, each followed by a unit (for example
 * "8点"). A negative number shows as an empty item, which makes a one-item wheel a blank spacer.
 */
public class NumericWheelAdapter {
    private int minValue;
    private int maxValue;
    private String unit;

    public NumericWheelAdapter(int minValue, int maxValue, String unit) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.unit = unit;
    }

    public int getItemsCount() {
        // Both ends count: 0 to 23 gives 24 items.
        return maxValue - minValue + 1;
    }

    public String getItem(int index) {
        int value = minValue + index;
        if (value < 0) {
            return "";
        }
        return value + unit;
    }
}
