package com.garmeria.vender.jizhu.view.wheeltime.listener;

/**
 * Called when a wheel the user scrolled comes to rest on an item.
 */
public interface OnItemSelectedListener {
    /**
     * The index always lies within the wheel's items, wrapped when the wheel is cyclic.
     */
    void onItemSelected(int index);
}
