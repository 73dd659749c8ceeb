package com.lanvevo.facade.protocol.im.request.client.contact.setting;

import com.lanvevo.core.net.api.http.model.request.account.EditBlacklistRequest;
import com.lanvevo.facade.protocol.im.request.model.blacklist.BlacklistAction;

import java.util.ArrayList;
import java.util.Set;

/**
 * Adds users to the blacklist or takes them off it ("yxuser/edblc").
 */
public class ContactBlacklistRequest extends EditBlacklistRequest {

    public ContactBlacklistRequest(Set<Long> userIds, BlacklistAction.ActionType action) {
        super(new ArrayList<Long>(userIds), action == BlacklistAction.ActionType.ADD_INTO_BLACKLIST
                ? EditBlacklistRequest.Type.ADD_TO_BLACKLIST : EditBlacklistRequest.Type.REMOVE_FROM_BLACKLIST);
    }
}
