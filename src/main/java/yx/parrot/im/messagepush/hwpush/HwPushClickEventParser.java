/*
 * Turns the extras string of a tapped notification into an HwPushEventResultData through a lazily
 * created singleton. The string must be JSON array text. Each object element may carry room id,
 * room type, sender id, nickname, message type and an audio-call marker under short keys, and a
 * value from a later element overwrites one from an earlier element. After merging, vibration
 * messages go to setVibrateMsg and audio-call requests get a dialog flag. Empty, unbracketed,
 * empty-array or unparsable input gives the default result: room UNKNOWN, id -1.
 */
package yx.parrot.im.messagepush.hwpush;

import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import parrot.im.utils.StringUtils;
import com.chat.client.model.user.Contact;
import com.app.chat.message.model.content.types.MessageContent;
import com.d.a.l.l.VibrateScope;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.android.vibrate.VibrateInfo;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.chat.state.ChatState;
import com.lanvevo.chat.state.NullChatState;

import yx.parrot.im.group.GroupMemberHelper;
import parrot.im.utils.ScreenUtils;

public class HwPushClickEventParser {

    /**
     * Short keys used by the push payload; HwPushMessageParser reads the same names from its
     * custom object.
     */
    private static final String ROOM_ID = "referid";
    private static final String ROOM_TYPE = "rmtp";
    private static final String AUDIO_MSG_TYPE = "p";
    private static final String AUDIO_REQUEST = "AVCHATREQ";
    private static final String USER_ID = "msuid";
    private static final String MSG_TYPE = "msgtp";
    private static final String MSG_CURSSOR = "mscs";
    private static final String USER_NICK_NAME = "unk";

    /**
     * Holder idiom: INSTANCE is created on the first get call, and the JVM's class initialisation
     * guarantees it is created once.
     */
    private static class ParserHolder {
        public static final HwPushClickEventParser INSTANCE = new HwPushClickEventParser();
    }

    private HwPushClickEventParser() {
    }

    public static HwPushClickEventParser get() {
        return ParserHolder.INSTANCE;
    }

    public HwPushEventResultData parserEventExtrasValues(String extrasValues) {

        if (StringUtils.isEmpty(extrasValues)) {
            return getDefaultValue();
        }
        // A cheap bracket check rejects non-array text before any parsing.
        if (!extrasValues.startsWith("[") || !extrasValues.endsWith("]")) {
            return getDefaultValue();
        }

        try {
            JsonArray array = ParamsFactory.parseArray(extrasValues);
            if (array != null && !array.isEmpty() && array.size() != 0) {
                HwPushEventResultData resultData = new HwPushEventResultData();
                for (int i = 0; i < array.size(); i++) {

                    JsonObject object = array.getObject(i);
                    // Elements that are not objects are skipped. Within an object only keys that
                    // are present are copied, so absent keys keep values from earlier elements.
                    if (object != null) {

                        Long roomId = ParamsReader.getLongOrNull(object, ROOM_ID);
                        Integer roomType = ParamsReader.getIntOrNull(object, ROOM_TYPE);
                        // The sender id is read as an Integer and widened to long by setUserId.
                        Integer msgUserId = ParamsReader.getIntOrNull(object, USER_ID);
                        Integer msgType = ParamsReader.getIntOrNull(object, MSG_TYPE);
                        String nickName = ParamsReader.getStringOrNull(object, USER_NICK_NAME);
                        String audioMsgType = ParamsReader.getStringOrNull(object, AUDIO_MSG_TYPE);

                        if (roomId != null) {
                            resultData.setRoomId(roomId);
                        }
                        if (roomType != null) {
                            resultData.setRoomType(HwPushEventResultData.RoomType.from(roomType));
                        }

                        if (msgUserId != null) {
                            resultData.setUserId(msgUserId);
                        }

                        if (nickName != null) {
                            resultData.setUserNickName(nickName);
                        }

                        if (msgType != null) {
                            resultData.setMsgType(MessageContent.ContentType.from(msgType));
                        }

                        // continue only ends this element; without the marker, msgType stays as
                        // msgtp set it.
                        if (StringUtils.isEmpty(audioMsgType)) {
                            continue;
                        }

                        // The marker is checked after msgtp, so an element holding both msgtp and
                        // p = AVCHATREQ ends as AUDIO_CHAT.
                        if (audioMsgType.equals(AUDIO_REQUEST)) {
                            resultData.setMsgType(MessageContent.ContentType.AUDIO_CHAT);
                        }
                    }

                }
                // Only VIBRATION and AUDIO_CHAT are post-processed; any other type is returned as
                // parsed, with isShowDialog left false.
                if (resultData.getMsgType() != null) {
                    switch (resultData.getMsgType()) {
                        case VIBRATION:
                            setVibrateMsg(resultData);
                            break;
                        case AUDIO_CHAT:
                            // A dialog is requested only when the app is not in the foreground.
                            resultData.setShowDialog(!ScreenUtils.isAppInForeground(ContextUtils.getSharedContext()));
                            break;
                    }
                }

                return resultData;
            }
            return getDefaultValue();
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return getDefaultValue();
    }

    /**
     * In the foreground only the dialog flag is cleared; otherwise a VibrateInfo is built. A
     * locally known contact with a positive userId supplies name, avatar and gender, and if there
     * is none the pushed nickname is used. PRIVATE rooms set the user id and user scope. GROUP
     * rooms set the group scope and id, plus the group's name and avatar when its state is not
     * NullChatState. Other room types get no scope.
     */
    protected void setVibrateMsg(HwPushEventResultData result) {
        if (ScreenUtils.isAppInForeground(ContextUtils.getSharedContext())) {
            result.setShowDialog(false);
        } else {
            result.setShowDialog(true);
            VibrateInfo vibrateInfo = new VibrateInfo();
            Contact contact = ContactManager.getInstance().getContact(result.getUserId()).orNull();
            if (contact != null && contact.getUserId() > 0) {
                vibrateInfo.setNickName(contact.getNickName());
                vibrateInfo.setAvatarUrl(contact.getAvatarUrl());
                vibrateInfo.setGender(contact.getGender());
            } else {
                vibrateInfo.setNickName(result.getUserNickName());
            }
            if (result.getRoomType() == HwPushEventResultData.RoomType.PRIVATE) {
                vibrateInfo.setUserId(result.getUserId());
                vibrateInfo.setScope(VibrateScope.USER_VIBRATE_USER);
            } else if (result.getRoomType() == HwPushEventResultData.RoomType.GROUP) {
                vibrateInfo.setScope(VibrateScope.GROUP_OWNER_VIBRATE_ALL_MEMBERS);
                ChatState newGroupEntity = GroupManager.getInstance().getGroup(result.getRoomId());
                if (!(newGroupEntity instanceof NullChatState)) {
                    if (newGroupEntity.hasName()) {
                        vibrateInfo.setGroupName(newGroupEntity.getName().get());
                    } else {
                        // Without a stored name, GroupMemberHelper builds the display name from
                        // the room id.
                        vibrateInfo.setGroupName(GroupMemberHelper.getGroupNameText(result.getRoomId()));
                    }
                    vibrateInfo.setGroupAvatar(newGroupEntity.getAvatar().orNull());
                }
                vibrateInfo.setGroupId(result.getRoomId());
            }
            vibrateInfo.setContent("");
            vibrateInfo.setRead(false);
            // The room type is set to UNKNOWN after its use above, so the target of a vibration
            // survives only inside vibrateString.
            result.setRoomType(HwPushEventResultData.RoomType.UNKNOWN);
            result.setVibrateString(vibrateInfo.toJson());
        }
    }


    private HwPushEventResultData getDefaultValue() {
        return new HwPushEventResultData(HwPushEventResultData.RoomType.UNKNOWN, -1);
    }
}
