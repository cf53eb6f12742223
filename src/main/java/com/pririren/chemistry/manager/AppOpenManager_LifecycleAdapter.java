/*
 * Passes lifecycle events from the androidx lifecycle library on to AppOpenManager, calling its
 * onStart for each ON_START event and ignoring every other event.
 */
package com.pririren.chemistry.manager;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    final AppOpenManager manager;

    AppOpenManager_LifecycleAdapter(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                         boolean onAny,
                         MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
        // Calls flagged onAny are ignored. When a logger is present, onStart runs only if the
        // logger approves the call.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart",1)) {
                manager.onStart();
            }
        }
    }
}
