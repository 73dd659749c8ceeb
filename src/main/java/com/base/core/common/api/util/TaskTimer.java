package com.base.core.common.api.util;

import java.util.Timer;

/**
 * A background timer for repeated tasks; cancel it when the screen that owns it goes away.
 */
public class TaskTimer extends Timer {

    public TaskTimer() {
        super(true);
    }
}
