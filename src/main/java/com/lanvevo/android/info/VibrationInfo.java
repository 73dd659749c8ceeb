package com.lanvevo.android.info;

import com.d.a.l.l.VibrateScope;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A received vibration ("poke") as the message service broadcasts it to the screens: who sent it
 * (a user, or a group owner to all members), its text, when, and for how long it vibrates. It
 * travels as JSON text in the CHAT_PREFERENCE_VIBRATION_KEY extra.
 */
public class VibrationInfo {

    private String title;
    private String text;
    private long senderId;
    private String senderName;
    private long time;
    private VibrateScope scope = VibrateScope.UNKNOWN;
    private String messageId;
    private long duration;
    private String appIcon;
    private String groupName;
    private long groupId;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setScope(VibrateScope scope) {
        this.scope = scope;
    }

    public VibrateScope getScope() {
        return scope;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    /** The app icon shown with the vibration (kept as its text form). */
    public void setAppIcon(Object appIcon) {
        this.appIcon = appIcon == null ? null : String.valueOf(appIcon);
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }

    public boolean isGroup() {
        return groupId > 0;
    }

    /** The user the vibration came from. */
    public long getFromId() {
        return senderId;
    }

    public String getMessageUuid() {
        return messageId;
    }

    /** When the vibration stops: its time plus its duration (seconds). */
    public long getEndTime() {
        return time + duration * 1000L;
    }

    public String serialize() {
        JSONObject o = new JSONObject();
        try {
            o.put("title", title);
            o.put("text", text);
            o.put("senderId", senderId);
            o.put("senderName", senderName);
            o.put("time", time);
            o.put("scope", scope == null ? VibrateScope.UNKNOWN.name() : scope.name());
            o.put("messageId", messageId);
            o.put("duration", duration);
            o.put("appIcon", appIcon);
            o.put("groupName", groupName);
            o.put("groupId", groupId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }

    /** Reads what serialize() wrote; null for null or broken text. */
    public static VibrationInfo parse(String json) {
        return fill(new VibrationInfo(), json);
    }

    protected static <T extends VibrationInfo> T fill(T info, String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            VibrationInfo v = info;
            v.title = o.optString("title", null);
            v.text = o.optString("text", null);
            v.senderId = o.optLong("senderId");
            v.senderName = o.optString("senderName", null);
            v.time = o.optLong("time");
            try {
                v.scope = VibrateScope.valueOf(o.optString("scope", VibrateScope.UNKNOWN.name()));
            } catch (IllegalArgumentException e) {
                v.scope = VibrateScope.UNKNOWN;
            }
            v.messageId = o.optString("messageId", null);
            v.duration = o.optLong("duration");
            v.appIcon = o.optString("appIcon", null);
            v.groupName = o.optString("groupName", null);
            v.groupId = o.optLong("groupId");
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
