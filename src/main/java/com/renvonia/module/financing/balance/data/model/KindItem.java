/*
 * Parsed from the kinds of a page 1 answer; selectKind maps type through TransferEnum.of.
 */
package com.renvonia.module.financing.balance.data.model;

/** A kind of records the title's panel offers (type: a TransferEnum value). */
public class KindItem {
    public String name;
    public int type;
    public boolean selected;
}
