/*
 * View model the tab activity is typed with; both of its hooks are empty.
 */
package com.renvonia.module.index.tab;

import com.renvonia.module.base.page.BizViewModel;

public class IndexTabViewModel extends BizViewModel {

    protected void initData() {

    }

    public void refreshData() {

    }
}
