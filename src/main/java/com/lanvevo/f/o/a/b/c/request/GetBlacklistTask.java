/*
 * Fetches the blacklist for a GetBlacklistRequest sent with UserNameParams. The reply is parsed
 * into a PresenceHolder, which is also returned as the result and raised as a presence event. On
 * success the holder is applied to the contact list and its active sessions are saved in
 * BlacklistManager. Finally the matching users are looked up and stored back on the holder as
 * pending requests, in that order.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.chat.client.data.remote.sync.conversation.MetooEvent;
import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.google.common.base.Optional;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.sync.ContactSyncer;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.f.o.a.b.b.a.settings.PresenceHolder;
import com.lanvevo.core.net.api.http.model.request.account.GetBlacklistRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.core.net.api.http.parser.account.PresenceParser;
import com.lanvevo.api.params.UserNameParams;

import java.util.ArrayList;
import java.util.List;

@Tag(name = "yxuser/getblc")
public final class GetBlacklistTask extends HttpRequest {
    private final GetBlacklistRequest request;

    public GetBlacklistTask(MessageListener listener, GetBlacklistRequest request) {
        super(listener);
        this.request = request;
    }

    @Override
    protected void initResponse() {
        response = new PresenceHolder(request);
    }

    @Override
    protected BaseMessage getResult() {
        return getPresence();
    }

    protected PresenceHolder getPresence() {
        return (PresenceHolder) response;
    }

    @Override
    protected void parseResponse(String result) throws JsonException {
        PresenceParser.parse(result, (PresenceHolder) response);
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.onPresence((PresenceHolder) response);
    }

    @Override
    protected void onResponse(BaseMessage message) {
        if (message.isSuccess()) {
            // Only success triggers local updates. A failed fetch leaves the stored blacklist and
            // the contacts untouched.
            handleResult(getPresence());
        }
    }

    public ApiResult run() {
        return execute(UserNameParams.toParams(request));
    }

    private void resolveNames(PresenceHolder presence) {
        // This is a raw List, so the values from findById go in without type checking. The list
        // replaces the holder's pending requests even when it is empty.
        List list = new ArrayList<>();
        for (MetooEvent event : presence.getActiveSessions()) {
            // Looks each blocked user up by id. Sessions with no match are skipped, so the list can
            // be shorter.
            Optional option = UserManager.getInstance().findById(event.getId());
            if (option.isPresent()) list.add(option.get());
        }
        presence.setPendingRequests(list);
    }

    private void handleResult(PresenceHolder presence) {
        // The contact list receives the holder first. applyConfig then saves the sessions and
        // resolveNames fills in the users, so this step sees the holder before setPendingRequests
        // changes it.
        ContactSyncer.getInstance().applyContactList(presence);
        applyConfig(presence);
        resolveNames(presence);
    }

    private void applyConfig(PresenceHolder presence) {
        BlacklistManager manager = BlacklistManager.getInstance();
        // A refresh replaces the stored entries instead of adding to them.
        if (request.isRefresh()) manager.clear();
        manager.saveAll(presence.getActiveSessions());
    }
}
