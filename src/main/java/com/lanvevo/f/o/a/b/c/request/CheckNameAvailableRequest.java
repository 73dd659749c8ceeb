/*
 * Checks the name carried in a NameCheckInfo under tag yxuser/isnameav. The response is a
 * GenericWrapper around that same info, and neither the parse hook nor the event hook is
 * overridden.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.api.params.UserNameOnlyParams;
import com.lanvevo.core.net.api.http.model.body.profile.NameCheckInfo;
import com.lanvevo.f.o.a.b.b.a.settings.GenericWrapper;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxuser/isnameav")
public class CheckNameAvailableRequest extends HttpRequest {
    private final NameCheckInfo nameInfo;

    public CheckNameAvailableRequest(MessageListener listener, NameCheckInfo nameInfo) {
        super(listener);
        this.nameInfo = nameInfo;
    }

    @Override
    protected void initResponse() {
        response = new GenericWrapper(nameInfo);
    }

    /**
     * Adds a no-argument overload of the inherited execute that converts nameInfo into params
     * itself, so callers never build them.
     */
    public ApiResult execute() {
        return execute(UserNameOnlyParams.toParams(nameInfo));
    }
}
