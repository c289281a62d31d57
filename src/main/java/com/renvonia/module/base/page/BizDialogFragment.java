package com.renvonia.module.base.page;

import com.renvonia.common.base.page.impl.TempDialogFragment;

/**
 * Dialog page of the modules.
 */
public abstract class BizDialogFragment<VM extends BizViewModel> extends TempDialogFragment<VM> {
}
