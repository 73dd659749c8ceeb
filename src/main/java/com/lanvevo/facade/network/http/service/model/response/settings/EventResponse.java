package com.lanvevo.facade.network.http.service.model.response.settings;

import com.lanvevo.f.o.a.b.b.a.k.EventListener;
import com.lanvevo.facade.protocol.message.body.rpc.response.qrcode.AuthorizeResult;

/**
 * The reply to a desktop/web login QR code ("yxauthlg/authwqrc"): the result of scanning it, with
 * how long the code stays valid.
 */
public class EventResponse extends AuthorizeResult implements EventListener {

    @Override
    public void setEvents(Long expiredSeconds) {
        if (expiredSeconds != null) {
            setExpiredTime(expiredSeconds);
        }
    }
}
