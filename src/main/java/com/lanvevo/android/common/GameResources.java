package com.lanvevo.android.common;

/**
 * The game engine's shared resources, released when the app's process ends its game session
 * (GameLauncher.release). The engine is a stand-in in this build (stubs/org/cocos2dx), which
 * loads no resources, so release has nothing to free.
 */
public final class GameResources {

    private GameResources() {
    }

    public static void release() {
    }
}
