package com.client.sdk.app.state;

import com.app.messenger.core.sdk.service.message.types.ProcessTypes;

/** Whether the app is in the foreground or the background. */
public enum AppStatus {
    FOREGROUND,
    BACKGROUND;

    /** The process priorities (ProcessTypes.ProcessPriority) under the name some callers use. */
    public static final class ProcessPriority {
        public static final ProcessTypes.ProcessPriority FOREGROUND = ProcessTypes.ProcessPriority.FOREGROUND;
        public static final ProcessTypes.ProcessPriority BACKGROUND = ProcessTypes.ProcessPriority.BACKGROUND;

        private ProcessPriority() {
        }
    }
}
