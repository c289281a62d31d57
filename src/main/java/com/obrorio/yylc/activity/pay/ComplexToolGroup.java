/*
 * Holds the combinable pay tools of one order in the order the server sent them.
 */
package com.obrorio.yylc.activity.pay;

import java.util.ArrayList;

/** The combinable pay tools of one order, in the server's order. */
public class ComplexToolGroup {
    /**
     * Starts as an empty list rather than null, so it can be iterated before any tools are added.
     */
    public ArrayList<ComplexToolItem> items = new ArrayList<ComplexToolItem>();
}
