package com.obrorio.yylc.utility;

/**
 * The name some screens use for {@link ClickListener}.
 */
public abstract class BaseClickListener extends ClickListener {
}
