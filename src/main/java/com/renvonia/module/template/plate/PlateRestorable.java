/*
 * Lets a plate rebuild its saved state from an Android Bundle.
 */
package com.renvonia.module.template.plate;

import android.os.Bundle;

public interface PlateRestorable {

    /**
     * 恢复状态。
     */
    void restoreState(Bundle bundle);
}
