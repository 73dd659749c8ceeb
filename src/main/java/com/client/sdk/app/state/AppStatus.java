package com.client.sdk.app.state;

/** Whether the app is in the foreground or the background. */
public enum AppStatus {
    FOREGROUND,
    BACKGROUND;

    /** The priority a piece of work asks for: foreground work runs while the app is visible. */
    public enum ProcessPriority {
        FOREGROUND,
        BACKGROUND
    }
}
