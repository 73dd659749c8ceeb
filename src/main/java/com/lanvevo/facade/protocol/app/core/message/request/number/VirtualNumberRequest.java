package com.lanvevo.facade.protocol.app.core.message.request.number;

import com.app.messenger.core.sdk.service.message.types.MessageTypes;
import com.lanvevo.facade.protocol.app.core.common.types.BusinessTypes;
import com.lanvevo.framework.net.api.biz.common.auth.LoginConstants;
import com.lanvevo.framework.net.api.biz.protocol.message.login.LoginRequest;
import com.sdk.base.core.api.rpc.callback.request.CodeRequest;
import com.shared.backend.client.api.model.PhoneNumber;
import com.zenlavio.SimpleReading;

/** The first step of a login with a virtual number: asks for a code to the number, by text or voice. */
public class VirtualNumberRequest extends LoginRequest {

    public VirtualNumberRequest(SimpleReading phone, BusinessTypes.BusinessType type, MessageTypes.MessageKind kind,
                                boolean voice, String loginType) {
        super(new PhoneNumber(phone.getCount(), phone.getDuration()), LoginConstants.Mode.valueOf(type.name()),
                kind == MessageTypes.MessageKind.VOICE ? CodeRequest.DeliveryType.VOICE : CodeRequest.DeliveryType.TEXT,
                voice, loginType);
    }
}
