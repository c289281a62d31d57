/*
 * Pairs the pay tool shown on a cash-desk row with its index in the tool group.
 */
package com.obrorio.yylc.activity.pay;

/** The pay tool a cash desk row shows: the chosen tool item and its position in the group. */
public class PayToolChooseItemInfo {
    public ComplexToolItem toolItem;
    /**
     * The index of toolItem within its group's items list.
     */
    public int position;

    public PayToolChooseItemInfo(ComplexToolItem toolItem, int position) {
        this.toolItem = toolItem;
        this.position = position;
    }
}
