/*
 * Exposes the tabs as a raw List, so callers cast each item.
 */
package com.obrorio.yylc.view.tabstrip;

import java.util.List;

/** A pager adapter whose pages have tabs (common.ProductTab) to show in a tab strip. */
public interface ProductTabAdapter {
	List getTabs();
}
