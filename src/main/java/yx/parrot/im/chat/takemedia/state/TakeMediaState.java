package yx.parrot.im.chat.takemedia.state;

import com.lanvevo.android.cache.ContextUtils;

import yx.parrot.im.chat.takemedia.CameraActivity;

/**
 * Whether the user is taking a photo or video right now, i.e. the camera screen is on top.
 * Screens that would pop a dialog over it wait meanwhile.
 */
public class TakeMediaState {

    public static boolean isActive() {
        return ContextUtils.getSharedContext() != null
                && CameraActivity.class.getName().equals(ContextUtils.getTopActivityName(ContextUtils.getSharedContext()));
    }
}
