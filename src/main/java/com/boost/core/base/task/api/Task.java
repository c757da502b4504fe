package com.boost.core.base.task.api;

import app.ui.flash.AnimationController;

/**
 * A scan step that ScanScheduler and DeepScanTask queue, start (start2), switch away from (reset),
 * stop, and ask whether it is running: the same four calls the social-app scanners implement as
 * AnimationController.
 */
public interface Task extends AnimationController {
}
