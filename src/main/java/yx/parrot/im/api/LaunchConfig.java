package yx.parrot.im.api;

/**
 * Whether the login that is running was started by another app through the open API. Then, after
 * login, the loading screen (LoadingLaunchActivity) takes over instead of the main tabs. Off unless
 * such a call set it.
 */
public final class LaunchConfig {

    public static boolean useLoadingLaunch = false;
    public static boolean loadingEnabled = false;

    private LaunchConfig() {
    }
}
