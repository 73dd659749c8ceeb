package com.lanvevo.facade.network.http.service.model.response.settings;

import com.core.data.chat.type.ChatType;
import com.google.common.base.Optional;
import com.im.base.core.model.user.UserProfile;
import com.lanvevo.f.o.a.b.b.a.k.TypeListener;
import com.lanvevo.facade.network.http.service.model.source.link.ShashSource;
import com.lanvevo.facade.protocol.message.body.rpc.response.qrcode.GroupQrResult;
import com.sdk.model.type.target.QrCodeTargetType;

/**
 * The reply of "yxsurl/getibh": what the short link asked about leads to, read by the scan as a
 * GroupQrResult.
 */
public class TypeResponse extends GroupQrResult implements TypeListener {
    private final ShashSource source;
    private ChatType type;

    public TypeResponse(ShashSource source) {
        this.source = source;
    }

    public ShashSource getSource() {
        return source;
    }

    @Override
    public void setType(ChatType type) {
        this.type = type;
        setTargetType(type == ChatType.GROUP ? QrCodeTargetType.GROUP
                : type == ChatType.PRIVATE_CHAT ? QrCodeTargetType.USER : QrCodeTargetType.UNKNOWN);
    }

    public ChatType getType() {
        return type;
    }

    @Override
    public void setGroupInfo(Optional<UserProfile> groupInfo) {
        setGroupInfo(groupInfo.orNull());
    }
}
