/*
 * Subclasses set state in their constructor and override refresh; the base refresh does nothing.
 */
package com.renvonia.module.index.tab;

import com.renvonia.module.base.page.BizViewModel;

/** View model of a home tab: the page state it keeps for its tab, loaded again on refresh. */
public class BaseTabViewModel<S> extends BizViewModel {
    public S state;

    public void refresh() {
    }
}
