/*
 * A process-wide singleton that keeps the self-start red-dot flags in PreferenceStore, so they
 * persist across launches. The tab flag can only be turned on by an app-open call that finds the
 * one-shot first-save flag set.
 */
package yx.parrot.im.mainview;

import com.lanvevo.android.cache.PreferenceStore;

public class SelfStartRedDot {
    private int redDotCount;

    public static SelfStartRedDot getInstance() {
        return SelfStartRedDot.InstanceHolder.INSTANCE;
    }

    private SelfStartRedDot() {
    }

    public void setRedDotCount(int redDotCount) {
        this.redDotCount = redDotCount;
    }


    public void setUpdateRedDotShow(boolean isShowRedDot) {
        PreferenceStore.putBoolean("CX_IS_UPDATE_RED_DOT_SHOW",isShowRedDot);
    }

    /**
     * The tab dot is turned on only when the app is opening and the first-save flag is true. Every
     * other call turns it off.
     */
    public void setSelfStartRedDotOnTab(boolean isOnOpenApp) {
        // Clearing the first-save flag in the same step makes the tab dot a one-time event: the
        // next app-open call takes the else branch and turns the dot off.
        if (isOnOpenApp && PreferenceStore.getBoolean("CX_IS_FIRST_SAVE_SELF_START_VALID_VALUE")) {
            PreferenceStore.putBoolean("CX_IS_NEED_SHOW_SELF_START_RED_POINT_ON_TAB",true);
            PreferenceStore.putBoolean("CX_IS_FIRST_SAVE_SELF_START_VALID_VALUE",false);
        } else {
            PreferenceStore.putBoolean("CX_IS_NEED_SHOW_SELF_START_RED_POINT_ON_TAB",false);
        }
    }

    public boolean isSelfStartRedDotOnTab(){
        return PreferenceStore.getBoolean("CX_IS_NEED_SHOW_SELF_START_RED_POINT_ON_TAB");
    }

    /**
     * Nested holder class: the instance is built when getInstance first touches this class, and
     * class initialization runs once, so concurrent callers still get a single instance.
     */
    private static class InstanceHolder {
        public static final SelfStartRedDot INSTANCE = new SelfStartRedDot();
    }

}
