package parrot.im.utils;

import com.lanvevo.facade.api.AppStateService;

/** Drops the app state derived from the conversations, so it is built again when next read. */
public final class AppStateUtils {

    private AppStateUtils() {
    }

    public static void refresh() {
        AppStateService.getInstance().refresh();
    }
}
