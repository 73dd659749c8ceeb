package com.lanvevo.facade.presence;

import com.lanvevo.facade.api.AppStateService;

/** Tells the app state service when the app comes to the foreground or goes to the background. */
public class PresenceReporter {

    public void onForeground() {
        AppStateService.getInstance().onForeground();
    }

    public void onBackground() {
        AppStateService.getInstance().onBackground();
    }
}
