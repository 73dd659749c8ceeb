/*
 * Declares every look-and-feel value the UI can ask the current skin for: drawables, a bitmap,
 * colour ints, a colour list, tab state icons and sizes. SkinManager holds one implementation, a
 * DefaultSkin unless another is set, and hands it out through getSkin.
 */
package yx.parrot.im.skin;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 皮肤接口
 */
public interface Skin {

    /**
     * The Alt sound icons are separate entries, though DefaultSkin returns the same images as for
     * the non-Alt ones.
     */
    Drawable getSoundPauseIconAlt();

    /**
     * The int colour getters return resolved colour values in DefaultSkin, not resource ids.
     */
    int getStartGameColor();

    Drawable getDownloadIcon();

    /** The mark beside "About" in the settings while a newer app version exists. */
    Drawable getUpdateIcon();

    Drawable getDefaultIcon();

    /**
     * 加载中的动画
     */
    Drawable getLoadingAnimation();

    Bitmap getNoImageBitmap();

    Drawable getCropHeightDrawable();

    Drawable getCropWidthDrawable();

    ColorStateList getCropPhotoColors();

    int getActivityPointColor();

    int getSenderNameColor();

    /** 播放左边的语音 */
    Drawable getVoiceOtherIcon();

    /** 播放右边的语音 */
    Drawable getVoiceMyIcon();

    /** 左边语音的停止状态 */
    Drawable getVoiceOtherStopIcon();

    /** 右边语音的停止状态 */
    Drawable getVoiceMyStopIcon();
    /**
     * In DefaultSkin this returns a dimension resource id, unlike the tab padding and size
     * getters, which return pixels.
     */
    int getZeroSpace();

    Drawable getWhiteBackground();

    int getLinkTextColor();

    int getMessageFromColor();

    int getMessageToColor();

    Drawable getChatBackground();

    Drawable getGreyBackground();

    Drawable getAddButtonIcon();

    int getBlackGrayColor();

    int getPluginItemTextColor();

    Drawable getTabBarBackground();

    /**
     * The tab icons are state lists, so one drawable covers the selected, pressed and normal
     * looks.
     */
    StateListDrawable getChatTabIcon();

    StateListDrawable getContactsTabIcon();

    StateListDrawable getMyTabIcon();

    StateListDrawable getGroupTabIcon();

    int getTabChatPaddingLeft();

    int getTabSearchPaddingRight();

    int getTabChatIconHeight();

    int getTabChatIconWidth();
	int getDividerColor();

    int getMainBackgroundColor();

    int getMainStyleColor();

	Drawable getSoundPlayIcon();

	Drawable getSoundPlayIconAlt();

	Drawable getSoundPauseIcon();
}
