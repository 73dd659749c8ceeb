package com.lanvevo.facade.protocol.message.body.rpc.response.qrcode;

import com.google.common.base.Optional;
import com.sdk.model.type.target.QrCodeTargetType;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * A parsed QR code: what it points at and, for a group, the group's profile.
 */
public class GroupQrResult extends BaseMessage {

    private QrCodeTargetType targetType = QrCodeTargetType.UNKNOWN;
    private Object groupInfo;

    public QrCodeTargetType getTargetType() {
        return targetType;
    }

    public void setTargetType(QrCodeTargetType targetType) {
        this.targetType = targetType;
    }

    public Optional<Object> getGroupInfo() {
        return Optional.fromNullable(groupInfo);
    }

    public void setGroupInfo(Object groupInfo) {
        this.groupInfo = groupInfo;
    }
}
