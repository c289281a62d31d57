/*
 * One row of the init.do tool list. For a group, SinglePayMultiToolsView builds one
 * SinglePayToolView per entry in subTools.
 */
package com.renvonia.module.financing.paydesk.data.model.tool;

import com.renvonia.module.financing.paydesk.data.model.PayToolInfo;

import java.util.List;

/** A row of the pay desk: one pay tool, or a group of them (multiTools, subTools). */
public class PayToolItem {
    public String toolType;
    public String title;
    public String desc;
    public String payAmount;
    public String hbTip;
    /** An HTML link under the tool (top up, add a card), opened through the router. */
    public String actionHtml;
    /**
     * Marks the server's pick. For the coupon tool it only sets checked, without the selected
     * mark.
     */
    public boolean defaultSelected;
    public boolean multiTools;
    public List<PayToolItem> subTools;
    /**
     * May be null; SinglePayToolView then keeps its own empty info and copies toolType into it.
     */
    public PayToolInfo payToolInfo;
}
