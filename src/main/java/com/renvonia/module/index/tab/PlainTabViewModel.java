package com.renvonia.module.index.tab;

/** A tab without data of its own. */
public class PlainTabViewModel extends BaseTabViewModel<Object> {
}
