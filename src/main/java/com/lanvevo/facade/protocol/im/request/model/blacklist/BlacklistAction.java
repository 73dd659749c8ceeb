package com.lanvevo.facade.protocol.im.request.model.blacklist;

/**
 * What a blacklist request does with its users.
 */
public final class BlacklistAction {

    public enum ActionType {
        ADD_INTO_BLACKLIST,
        REMOVE_FROM_BLACKLIST
    }

    private BlacklistAction() {
    }
}
