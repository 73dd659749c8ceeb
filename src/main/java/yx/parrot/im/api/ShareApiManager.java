package yx.parrot.im.api;

import com.lanvevo.facade.openapi.model.app.source.data.entity.AppSourceInfo;
import com.lanvevo.facade.protocol.model.response.result.data.profile.IconInfo;

/**
 * The share that an app hands to this one through the open API: the app that shares (its id,
 * name, icon and link), the game data of a game share, and the way back to that app. The entry
 * from another app is not part of this build, so the only shares are the app's own, made while it
 * runs: the source is empty and the answers go to ApiResultDispatcher.
 */
public class ShareApiManager {

    private static final ShareApiManager INSTANCE = new ShareApiManager();

    private final String appId = "";
    private final AppSourceInfo sourceInfo = new AppSourceInfo("", "", "", "");
    private final String gameId = "";
    private final String gameParams = "";
    private final String gameExtra = "";
    private final boolean appLaunched = true;

    ShareApiManager() {
    }

    public static ShareApiManager getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public AppSourceInfo getSourceInfo() {
        return sourceInfo;
    }

    public String getAppName() {
        return sourceInfo.getSourceName();
    }

    public IconInfo getAppIcon() {
        return new IconInfo(sourceInfo.getIconUrl(), 0, 0, 0L);
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameParams() {
        return gameParams;
    }

    public String getGameExtra() {
        return gameExtra;
    }

    /** Whether the app was running before the share came in. */
    public boolean isAppLaunched() {
        return appLaunched;
    }

    /** Whether the sharing app has been handed back its answer and is in front again. */
    public boolean isCallerReturned() {
        return !appLaunched;
    }

    /** Hands the share's end to the app that asked, under the id of its request. */
    public void dispatchEvent(int requestId, ShareEvent event) {
        ApiResultDispatcher.getInstance().dispatch(requestId, event);
    }

    public void post(int requestId, ShareEvent event) {
        dispatchEvent(requestId, event);
    }
}
