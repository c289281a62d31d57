/*
 * RefreshHeader.getSpinnerStyle returns one of these to choose how its header moves.
 */
package com.syvilor.common.pullrefresh.constant;

/** How a header moves while pulled: with the content (Translate) or fixed behind it. */
public enum SpinnerStyle {
    Translate, FixedBehind, Scale
}
