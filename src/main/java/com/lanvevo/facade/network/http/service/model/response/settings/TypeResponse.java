package com.lanvevo.facade.network.http.service.model.response.settings;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.data.chat.type.ChatType;
import com.google.common.base.Optional;
import com.im.base.core.model.user.UserProfile;
import com.lanvevo.f.o.a.b.b.a.k.TypeListener;
import com.lanvevo.facade.network.http.service.model.source.link.ShashSource;

/**
 * The reply of "yxsurl/getibh": what the short link asked about leads to.
 */
public class TypeResponse extends BaseMessage implements TypeListener {
    private final ShashSource source;
    private ChatType type;
    private Optional<UserProfile> groupInfo = Optional.absent();

    public TypeResponse(ShashSource source) {
        this.source = source;
    }

    public ShashSource getSource() {
        return source;
    }

    @Override
    public void setType(ChatType type) {
        this.type = type;
    }

    public ChatType getType() {
        return type;
    }

    @Override
    public void setGroupInfo(Optional<UserProfile> groupInfo) {
        this.groupInfo = groupInfo;
    }

    public Optional<UserProfile> getGroupInfo() {
        return groupInfo;
    }
}
