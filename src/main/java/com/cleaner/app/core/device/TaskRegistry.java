package com.cleaner.app.core.device;

import android.content.Context;

import boost.cleaner.app.module.tools.boosting.accessibility.AccessibilityStateManager;

/**
 * Sets up the device-side state the main process keeps: the accessibility-service state
 * (AccessibilityStateManager), which is read through its getInstance() and is null until set up.
 */
public class TaskRegistry {

    public static void init(Context context) {
        AccessibilityStateManager.init(context);
    }
}
