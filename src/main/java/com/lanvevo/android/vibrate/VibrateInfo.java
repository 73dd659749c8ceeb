package com.lanvevo.android.vibrate;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.a.l.l.VibrateScope;

/**
 * A received "vibration" (a nudge) as the pushed notification describes it: who sent it, to a user
 * or to a whole group, and whether it has been seen. toJson gives it as a json text.
 */
public class VibrateInfo {

    private String nickName;
    private String avatarUrl;
    private int gender;
    private long userId;
    private VibrateScope scope = VibrateScope.UNKNOWN;
    private String groupName;
    private String groupAvatar;
    private long groupId;
    private String content;
    private boolean read;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setScope(VibrateScope scope) {
        this.scope = scope;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String toJson() {
        return new ParamsBuilder()
                .putStringIfNotNull("nickName", nickName)
                .putStringIfNotNull("avatarUrl", avatarUrl)
                .putInt("gender", gender)
                .putLong("userId", userId)
                .putInt("scope", scope.getValue())
                .putStringIfNotNull("groupName", groupName)
                .putStringIfNotNull("groupAvatar", groupAvatar)
                .putLong("groupId", groupId)
                .putStringIfNotNull("content", content)
                .putBoolean("read", read)
                .getParams().toString();
    }
}
