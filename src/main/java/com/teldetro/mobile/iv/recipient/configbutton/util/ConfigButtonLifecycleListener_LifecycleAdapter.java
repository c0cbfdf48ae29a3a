/*
 * Forwards lifecycle events to a ConfigButtonLifecycleListener, calling its background handler
 * only on ON_STOP; every other event, and the catch-all pass flagged by onAny, does nothing.
 */
package com.teldetro.mobile.iv.recipient.configbutton.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ConfigButtonLifecycleListener_LifecycleAdapter implements GeneratedAdapter {
    final ConfigButtonLifecycleListener listener;

    ConfigButtonLifecycleListener_LifecycleAdapter(ConfigButtonLifecycleListener receiver) {
        this.listener = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            // When a logger is supplied, the handler runs only if the logger approves this method
            // name, so one dispatch cannot call it twice.
            if (!hasLogger || logger.approveCall("onMoveToBackground$app_release", 1)) {
                this.listener.onMoveToBackground$app_release();
            }
        }
    }
}
