/*
 * Routes lifecycle events to a LifecycleObserverUtil. The pass with onAny set returns at once.
 * ON_RESUME, ON_PAUSE and ON_STOP each call the matching observer method; every other event is
 * ignored. With a logger present, each call runs only if logger.approveCall allows it; without
 * one, it always runs.
 */
package com.teldetro.mobile.iv.recipient.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LifecycleObserverUtil_LifecycleAdapter implements GeneratedAdapter {
    final LifecycleObserverUtil observer;

    LifecycleObserverUtil_LifecycleAdapter(LifecycleObserverUtil observer) {
        this.observer = observer;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        final boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume$app_release", 1)) {
                observer.onResume$app_release();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause$app_release", 1)) {
                observer.onPause$app_release();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop$app_release", 1)) {
                observer.onStop$app_release();
            }
            return;
        }
    }
}
