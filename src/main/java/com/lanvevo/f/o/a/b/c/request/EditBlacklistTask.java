package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.sync.blacklist.BlacklistUpdater;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.f.o.a.b.b.a.settings.DetailWrapper;
import com.lanvevo.core.net.api.http.model.request.account.EditBlacklistRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.api.params.UserIdsParams;

/**
 * Sends the blacklist edit. After a successful addition or removal it updates the local blacklist
 * for the current user.
 */
@Tag(name = "yxuser/edblc")
public final class EditBlacklistTask extends HttpRequest {
    private final EditBlacklistRequest request;

    public EditBlacklistTask(MessageListener listener, EditBlacklistRequest request) {
        super(listener);
        this.request = request;
    }

    @Override
    protected void initResponse() {
        response = new DetailWrapper(request);
    }

    @Override
    protected void onResponse(BaseMessage message) {
        // This checks the response field, not the message parameter.
        if (response.isSuccess()) {
            // getType must not be null, because switching on a null enum throws NullPointerException.
            switch (request.getType()) {
                case ADD_TO_BLACKLIST:
                    // Kept as the fetched blacklist is (GetBlacklistTask): the contact list leaves them out.
                    for (long userId : request.getUserIds()) {
                        BlacklistManager.getInstance().markBlacklisted(userId);
                    }
                    break;
                case REMOVE_FROM_BLACKLIST:
                    // Passes the current user's id along with the ids named in the request.
                    BlacklistUpdater.getInstance().update(AccountManager2.getInstance().getUserId(), request.getUserIds());
                    break;
            }
        }
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.onDetail((DetailWrapper) response);
    }

    public ApiResult run() {
        return execute(UserIdsParams.toParams(request));
    }
}
