/*
 * Translates a settings edit request into a sparse JSON update. Each setting is an Optional field,
 * and only present fields are written, keyed by the toString text of the matching UserSettingKey.
 * Boolean toggles go through putBooleanValue, choice settings are sent as their integer getValue
 * through putInt, and the quiet period becomes a pair of start and end time strings. An edit that
 * touches one setting therefore produces a one-entry object, and one with nothing present produces
 * an empty object.
 */
package com.lanvevo.api.params;

import com.lanvevo.core.net.api.http.model.request.account.EditSetRequest;
import com.lanvevo.foundation.settings.UserSettingKey;
import com.d.b.b.a.g.b.DeviceType;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;

public final class UserSettingsParams extends ParamsWriter {
	public static JsonObject toParams(EditSetRequest payload) {
		final JsonObject jsonObject = newParams();
		// Absent fields are skipped rather than written as false, so a setting the request leaves
		// untouched never appears in the object, which keeps it distinct from an explicit off.
		if (payload.getAutoLoadImage().isPresent()) {
			putBooleanValue(jsonObject, UserSettingKey.AUTO_LOAD_IMAGE.toString(), payload.getAutoLoadImage().get());
		}
		// The private-chat and group-chat image and sound toggles follow the same check-then-write
		// pattern, each under its own key, independently of the general toggle.
		if (payload.getPrivateChatAutoLoadImage().isPresent()) {
			putBooleanValue(jsonObject, UserSettingKey.PRIVATE_CHAT_AUTO_LOAD_IMAGE.toString(), payload.getPrivateChatAutoLoadImage().get());
		}
		if (payload.getGroupChatAutoLoadImage().isPresent()) {
			putBooleanValue(jsonObject, UserSettingKey.GROUP_CHAT_AUTO_LOAD_IMAGE.toString(), payload.getGroupChatAutoLoadImage().get());
		}
		if (payload.getAutoLoadSound().isPresent()) {
			putBooleanValue(jsonObject, UserSettingKey.AUTO_LOAD_SOUND.toString(), payload.getAutoLoadSound().get());
		}
		if (payload.getPrivateChatAutoLoadSound().isPresent()) {
			putBooleanValue(jsonObject, UserSettingKey.PRIVATE_CHAT_AUTO_LOAD_SOUND.toString(), payload.getPrivateChatAutoLoadSound().get());
		}
		if (payload.getGroupChatAutoLoadSound().isPresent()) {
			putBooleanValue(jsonObject, UserSettingKey.GROUP_CHAT_AUTO_LOAD_SOUND.toString(), payload.getGroupChatAutoLoadSound().get());
		}
		if (payload.getNotificationEnabled().isPresent()) {
			putBooleanValue(jsonObject, UserSettingKey.NOTIFICATION_ENABLED.toString(), payload.getNotificationEnabled().get());
		}
		if (payload.getNewContactNotificationEnabled().isPresent()) {
			putBooleanValue(
					jsonObject,
					UserSettingKey.NEW_CONTACT_NOTIFICATION_ENABLED.toString(),
					payload.getNewContactNotificationEnabled().get());
		}
		if (payload.getPrivateChatNotificationSetting().isPresent()) {
			// Choice settings are written as the integer from getValue, not as a name, so each of
			// these keys carries a number in the JSON.
			putInt(
					jsonObject,
					UserSettingKey.PRIVATE_CHAT_NOTIFICATION_SETTING.toString(),
					payload.getPrivateChatNotificationSetting().get().getValue());
		}
		if (payload.getStrangerMessageSetting().isPresent()) {
			putInt(
					jsonObject,
					UserSettingKey.STRANGER_MESSAGE_SETTING.toString(),
					payload.getStrangerMessageSetting().get().getValue());
		}
		if (payload.getAcceptJoinRoomInviteSetting().isPresent()) {
			putInt(
					jsonObject,
					UserSettingKey.ACCEPT_JOIN_ROOM_INVITE_SETTING.toString(),
					payload.getAcceptJoinRoomInviteSetting().get().getValue());
		}
		if (payload.getGroupChatNotificationSetting().isPresent()) {
			putInt(
					jsonObject,
					UserSettingKey.GROUP_CHAT_NOTIFICATION_SETTING.toString(),
					payload.getGroupChatNotificationSetting().get().getValue());
		}
		if (payload.getAcceptVibrationEnabled().isPresent()) {
			putBooleanValue(
					jsonObject,
					UserSettingKey.ACCEPT_VIBRATION_ENABLED.toString(),
					payload.getAcceptVibrationEnabled().get());
		}
		if (payload.getSoundNotificationEnabled().isPresent()) {
			putBooleanValue(
					jsonObject,
					UserSettingKey.SOUND_NOTIFICATION_ENABLED.toString(),
					payload.getSoundNotificationEnabled().get());
		}
		if (payload.getVibrateNotificationEnabled().isPresent()) {
			putBooleanValue(
					jsonObject,
					UserSettingKey.VIBRATE_NOTIFICATION_ENABLED.toString(),
					payload.getVibrateNotificationEnabled().get());
		}
		// The quiet period arrives as a single DeviceType value, and both of its keys are always
		// written together, so the start and end can never be sent one without the other.
		if (payload.getQuietPeriod().isPresent()) {
			final DeviceType deviceType = payload.getQuietPeriod().get();
			// An empty period is sent as two empty strings rather than being left out. A present
			// but empty period therefore still writes both keys, while an absent one writes
			// neither.
			if (deviceType.isEmpty()) {
				putString(jsonObject, UserSettingKey.QUIET_PERIOD_START_TIME.toString(), "");
				putString(jsonObject, UserSettingKey.QUIET_PERIOD_END_TIME.toString(), "");
			} else {
				// The times are written with the toString of whatever getStartTime and getEndTime
				// return, so the text format follows that type.
				putString(
						jsonObject,
						UserSettingKey.QUIET_PERIOD_START_TIME.toString(),
						deviceType.getStartTime().toString());
				putString(
						jsonObject,
						UserSettingKey.QUIET_PERIOD_END_TIME.toString(),
						deviceType.getEndTime().toString());
			}
		}
		// From here on, the privacy and add-me toggles repeat the same
		// present-then-putBooleanValue pattern, one key each.
		if (payload.getHideUserIdEnabled().isPresent()) {
			putBooleanValue(
					jsonObject,
					UserSettingKey.HIDE_USER_ID_ENABLED.toString(),
					payload.getHideUserIdEnabled().get());
		}
		if (payload.getMethodsForFriendMeEnabled().isPresent()) {
			putBooleanValue(
					jsonObject,
					UserSettingKey.METHODS_FOR_FRIEND_ME_ENABLED.toString(),
					payload.getMethodsForFriendMeEnabled().get());
		}
		if (payload.getSearchMeByIdEnabled().isPresent()) {
			putBooleanValue(
					jsonObject,
					UserSettingKey.SEARCH_ME_BY_ID_ENABLED.toString(),
					payload.getSearchMeByIdEnabled().get());
		}
		if (payload.getSearchMeByUserNameEnabled().isPresent()) {
			putBooleanValue(
					jsonObject,
					UserSettingKey.SEARCH_ME_BY_USER_NAME_ENABLED.toString(),
					payload.getSearchMeByUserNameEnabled().get());
		}
		if (payload.getAddMeByContactCardEnabled().isPresent()) {
			putBooleanValue(
					jsonObject,
					UserSettingKey.ADD_ME_BY_CONTACT_CARD_ENABLED.toString(),
					payload.getAddMeByContactCardEnabled().get());
		}
		if (payload.getAddMeByQrCodeEnabled().isPresent()) {
			putBooleanValue(
					jsonObject,
					UserSettingKey.ADD_ME_BY_QR_CODE_ENABLED.toString(),
					payload.getAddMeByQrCodeEnabled().get());
		}
		if (payload.getAddMeByGroupChatEnabled().isPresent()) {
			putBooleanValue(
					jsonObject,
					UserSettingKey.ADD_ME_BY_GROUP_CHAT_ENABLED.toString(),
					payload.getAddMeByGroupChatEnabled().get());
		}
		if (payload.getAddMeByStrangerChatEnabled().isPresent()) {
			putBooleanValue(
					jsonObject,
					UserSettingKey.ADD_ME_BY_STRANGER_CHAT_ENABLED.toString(),
					payload.getAddMeByStrangerChatEnabled().get());
		}
		if (payload.getAddMeByMobileAddressEnabled().isPresent()) {
			putBooleanValue(
					jsonObject,
					UserSettingKey.ADD_ME_BY_MOBILE_ADDRESS_ENABLED.toString(),
					payload.getAddMeByMobileAddressEnabled().get());
		}
		// The object holds exactly the settings found present above and may be empty; each key
		// appears at most once, since every setting is checked once.
		return jsonObject;
	}
}
