package yx.parrot.im.service;

import com.lanvevo.facade.api.AppStateService;

/** What the message service does when the app goes to the background: the app state is told. */
public class BackgroundHandler {

    private static final BackgroundHandler INSTANCE = new BackgroundHandler();

    public static BackgroundHandler getInstance() {
        return INSTANCE;
    }

    public void onAppBackground() {
        AppStateService.getInstance().onBackground();
    }
}
