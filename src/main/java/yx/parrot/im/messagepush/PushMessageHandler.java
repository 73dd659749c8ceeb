package yx.parrot.im.messagepush;

import android.content.Context;
import android.content.Intent;

import com.lanvevo.android.cache.CacheUtils;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Map;

import yx.parrot.im.messagepush.hwpush.HwPushEventResultData;

/**
 * Opens the chat a tapped push notification is about. The push's custom content is a JSON object
 * with the room ("referid") and its type ("rmtp": 0 group, 1 private chat).
 */
public class PushMessageHandler {

    private static final String ROOM_ID = "referid";
    private static final String ROOM_TYPE = "rmtp";
    private static final String PERSONAL_CHAT = "yx.parrot.im.chat.PersonalChatActivity";
    private static final String GROUP_CHAT = "yx.parrot.im.chat.groupchat.GroupChatActivity";

    private final Context context;

    public PushMessageHandler(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> parseContent(String content) {
        try {
            return CacheUtils.json.toMap(content);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    public void dispatch(Map<String, Object> content) {
        if (content == null) {
            return;
        }
        openRoom(context, toLong(content.get(ROOM_ID)), (int) toLong(content.get(ROOM_TYPE)));
    }

    public void handleMiPush(MiPushMessage message) {
        dispatch(parseContent(message.getContent()));
    }

    public void handleFcm(FcmPushMessage message) {
        openRoom(context, message.getRoomId(), message.getRoomType());
    }

    private static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? -1L : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /** Opens the group chat or the personal chat with roomId; an unknown room opens nothing. */
    public static void openRoom(Context context, long roomId, int roomType) {
        openRoom(context, roomId, HwPushEventResultData.RoomType.from(roomType));
    }

    public static void openRoom(Context context, long roomId, HwPushEventResultData.RoomType type) {
        if (roomId <= 0) {
            return;
        }
        Intent intent = new Intent();
        if (type == HwPushEventResultData.RoomType.GROUP) {
            intent.setClassName(context, GROUP_CHAT);
            intent.putExtra("INTENT_KEY_GROUPID", roomId);
        } else if (type == HwPushEventResultData.RoomType.PRIVATE) {
            intent.setClassName(context, PERSONAL_CHAT);
            intent.putExtra("INTENT_KEY_USERID", roomId);
        } else {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
