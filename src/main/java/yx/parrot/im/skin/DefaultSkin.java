/*
 * Supplies the app's default look: colours, drawables, a bitmap, colour lists and sizes for chat,
 * tabs, voice messages and cropping, all taken from the app's resources. Colours are resolved
 * through ContextCompat with a context captured once when the instance is built, while dimensions
 * fetch the shared context's resources again on each call. Most drawables go through
 * MediaViewUtils, and the four tab icons are built by createStateDrawable as StateListDrawables
 * covering selected, pressed and normal looks. This class keeps no cache of its own, so each call
 * goes back to resources or the helpers.
 */
package yx.parrot.im.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

import com.lanvevo.android.cache.ContextUtils;

import yx.parrot.im.R;
import yx.parrot.im.http.ChatApi;
import parrot.im.utils.DrawableUtils;
import parrot.im.utils.MediaViewUtils;

/**
 * 默认皮肤
 */
public class DefaultSkin implements Skin {
	/**
	 * Captured when the instance is built and used for every colour lookup here.
	 */
	Context context = ContextUtils.getSharedContext();

	protected Resources getResources2() {
		return ContextUtils.getSharedContext().getResources();
	}

	/**
	 * Ids of zero or below give null without calling the loader, so a state can be left without an
	 * image.
	 */
	private Drawable getDrawableOrNull(int resId) {
		return resId <= 0 ? null : MediaViewUtils.loadDrawable(resId);
	}

	@Override
	public int getZeroSpace() {
		return R.dimen.zero_space;
	}

	@Override
	public Drawable getWhiteBackground() {
		return MediaViewUtils.loadDrawable(R.color.white_color);
	}

	@Override
	public int getLinkTextColor() {
		return ContextCompat.getColor(context, R.color.link_text_color);
	}

	@Override
	public int getMessageFromColor() {
		return ContextCompat.getColor(context, R.color.message_from_default_color);
	}

	@Override
	public int getMessageToColor() {
		return ContextCompat.getColor(context, R.color.message_to_default_color);
	}

	@Override
	public Drawable getChatBackground() {
		return DrawableUtils.createTransparentDrawable();
	}

	@Override
	public Drawable getGreyBackground() {
		return MediaViewUtils.loadDrawable(R.drawable.bg_c5c5c5);
	}

	@Override
	public Drawable getAddButtonIcon() {
		return MediaViewUtils.loadDrawable(R.drawable.ml_btn_personalchat_add_on);
	}

	@Override
	public int getBlackGrayColor() {
		return ContextCompat.getColor(context, R.color.black_gray);
	}

	@Override
	public int getPluginItemTextColor() {
		return ContextCompat.getColor(context, R.color.text_plugin_item);
	}

	@Override
	public Drawable getTabBarBackground() {
		// Wraps the tab bar colour in a new ColorDrawable on each call.
		return new ColorDrawable(ContextCompat.getColor(context, R.color.main_tab_bar_background));
	}

	/**
	 * The order of addState calls matters: a StateListDrawable uses the first entry whose states
	 * all match the view, so selected+pressed is tried first, then pressed, then selected, and the
	 * empty set last as the fallback. Example: a view that is pressed but not selected skips the
	 * first entry and gets pressOrOn; one in neither state falls through to off.
	 */
	private StateListDrawable createStateDrawable(int idOn, int idOff, int idPressed) {
		StateListDrawable bg = new StateListDrawable();
		try {
			Drawable on = getDrawableOrNull(idOn);
			Drawable off = getDrawableOrNull(idOff);
			Drawable press = getDrawableOrNull(idPressed);
			// With no pressed image, the pressed state reuses the on image.
			Drawable pressOrOn = press != null ? press : on;

			bg.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_pressed}, on);
			bg.addState(new int[]{android.R.attr.state_pressed}, pressOrOn);
			bg.addState(new int[]{android.R.attr.state_selected}, on);
			bg.addState(new int[]{}, off);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bg;
	}

	@Override
	public StateListDrawable getChatTabIcon() {
		// The same press resource is passed as both the on and pressed ids, so selected and
		// pressed tabs look alike; the other tab icons follow the same pattern.
		return createStateDrawable(R.drawable.common_chat_press, R.drawable.common_chat_normal, R.drawable.common_chat_press);
	}

	@Override
	public StateListDrawable getContactsTabIcon() {
		return createStateDrawable(R.drawable.common_contacts_press, R.drawable.common_contacts_normal, R.drawable.common_contacts_press);
	}

	@Override
	public StateListDrawable getMyTabIcon() {
		return createStateDrawable(R.drawable.common_my_press, R.drawable.common_my_normal, R.drawable.common_my_press);
	}

	@Override
	public StateListDrawable getGroupTabIcon() {
		return createStateDrawable(R.drawable.common_group_press, R.drawable.common_group_normal, R.drawable.common_group_press);
	}

	@Override
	public int getTabChatPaddingLeft() {
		// getDimension returns pixels as a float; the cast drops the fraction, e.g. 12.75 becomes
		// 12. The other three size getters work the same way.
		return (int) getResources2().getDimension(R.dimen.main_tab_chat_padding_left);
	}

	@Override
	public int getTabSearchPaddingRight() {
		return (int) getResources2().getDimension(R.dimen.main_tab_search_padding_right);
	}

	@Override
	public int getTabChatIconHeight() {
		return (int) getResources2().getDimension(R.dimen.main_tab_chat_icon_height);
	}

	@Override
	public int getTabChatIconWidth() {
		return (int) getResources2().getDimension(R.dimen.main_tab_chat_icon_width);
	}

	@Override
	public int getDividerColor() {
		return ContextCompat.getColor(context, R.color.main_divider_color);
	}

	@Override
	public int getMainBackgroundColor() {
		return ContextCompat.getColor(context, R.color.main_background_color);
	}

	@Override
	public int getMainStyleColor() {
		return ContextCompat.getColor(context, R.color.main_style_color);
	}

	@Override
	public Drawable getSoundPlayIcon() {
		return MediaViewUtils.loadDrawable(R.drawable.ml_chat_msg_from_sound_play_bt);
	}

	/**
	 * Loads the same resource as getSoundPlayIcon; getSoundPauseIconAlt likewise matches
	 * getSoundPauseIcon.
	 */
	@Override
	public Drawable getSoundPlayIconAlt() {
		return MediaViewUtils.loadDrawable(R.drawable.ml_chat_msg_from_sound_play_bt);
	}

	@Override
	public Drawable getSoundPauseIcon() {
		return MediaViewUtils.loadDrawable(R.drawable.ml_chat_msg_from_sound_bt_pause);
	}

	@Override
	public Drawable getSoundPauseIconAlt() {
		return MediaViewUtils.loadDrawable(R.drawable.ml_chat_msg_from_sound_bt_pause);
	}

	@Override
	public int getStartGameColor() {
		return ContextCompat.getColor(context, R.color.color_start_game_3e60ff);
	}

	@Override
	public Drawable getDownloadIcon() {
		return MediaViewUtils.loadDrawable(R.drawable.ml_setting_xiazai);
	}

	@Override
	public Drawable getUpdateIcon() {
		return MediaViewUtils.loadDrawable(R.drawable.ml_setting_update);
	}

	@Override
	public Drawable getDefaultIcon() {
		// Comes from ChatApi, not from a resource of this skin.
		return ChatApi.getInstance().getDefaultDrawable();
	}

	@Override
	public Drawable getLoadingAnimation() {
		// The four loading frames are loaded in order 0 to 3 and passed with the fixed arguments
		// to DrawableUtils.
		return DrawableUtils.createAnimationDrawable(false, 100,
				loadDrawable(R.drawable.ml_rotate_loading_0),
				loadDrawable(R.drawable.ml_rotate_loading_1),
				loadDrawable(R.drawable.ml_rotate_loading_2),
				loadDrawable(R.drawable.ml_rotate_loading_3)
		);
	}

	private Drawable loadDrawable(int drawableId) {
		return MediaViewUtils.loadDrawable(drawableId);
	}

	@Override
	public Bitmap getNoImageBitmap() {
		// Decoded as a Bitmap, unlike the other images, which are returned as drawables.
		return MediaViewUtils.decodeResourceBitmap(R.drawable.ml_image_no_image);
	}

	@Override
	public Drawable getCropHeightDrawable() {
		// Goes through getDrawableOrNull, so a non-positive id would give null instead of a load
		// attempt.
		return getDrawableOrNull(R.drawable.ml_camera_crop_height);
	}

	@Override
	public Drawable getCropWidthDrawable() {
		return getDrawableOrNull(R.drawable.ml_camera_crop_width);
	}

	@Override
	public ColorStateList getCropPhotoColors() {
		// Both colours are resolved first and then combined into one ColorStateList by
		// DrawableUtils.
		int colorOn = ContextCompat.getColor(context, R.color.crop_photo_color_on);
		int colorOff = ContextCompat.getColor(context, R.color.crop_photo_color_off);
		return DrawableUtils.createFocusColorStateList(colorOn, colorOff);
	}

	@Override
	public int getActivityPointColor() {
		return ContextCompat.getColor(context, R.color.activity_point_color);
	}

	@Override
	public int getSenderNameColor() {
		return ContextCompat.getColor(context, R.color.chat_bar_sender_name_color);
	}

	@Override
	public Drawable getVoiceOtherIcon() {
		return MediaViewUtils.loadDrawable(R.drawable.chat_voice_other);
	}

	@Override
	public Drawable getVoiceMyIcon() {
		return MediaViewUtils.loadDrawable(R.drawable.chat_voice_my);
	}

	@Override
	public Drawable getVoiceOtherStopIcon() {
		return MediaViewUtils.loadDrawable(R.drawable.chat_voice_other_stop);
	}

	@Override
	public Drawable getVoiceMyStopIcon() {
		return MediaViewUtils.loadDrawable(R.drawable.chat_voice_my_stop);
	}
}
