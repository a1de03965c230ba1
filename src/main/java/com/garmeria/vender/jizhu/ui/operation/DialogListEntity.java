package com.garmeria.vender.jizhu.ui.operation;

/**
 * One option of the list dialog: the label shown, the value sent, whether it is chosen and the
 * row (1..3) the dialog was opened for.
 */
public class DialogListEntity {
    public String name;
    public int tag;
    public boolean isChoose;
    /**
     * Set by the adapter when the entry is tapped, not when the list is built.
     */
    public int txtPosition;
}
