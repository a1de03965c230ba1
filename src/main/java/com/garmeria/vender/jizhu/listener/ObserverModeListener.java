/*
 * Callback through which a listener is handed a Bundle of update data.
 */
package com.garmeria.vender.jizhu.listener;

import android.os.Bundle;

public interface ObserverModeListener
{
    void toUpate(final Bundle bundle);
}
