package com.lanvevo.core.net.api.http.model.request.account;

import com.lanvevo.client.core.protocol.session.request.entity.info.Detail;

import java.util.List;

/**
 * Adds users to the blacklist or takes them off it ("tuids", "tp").
 */
public class EditBlacklistRequest implements Detail {

    public enum Type {
        ADD_TO_BLACKLIST("1"),
        REMOVE_FROM_BLACKLIST("2");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final List<Long> userIds;
    private final Type type;

    public EditBlacklistRequest(List<Long> userIds, Type type) {
        this.userIds = userIds;
        this.type = type;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    public List<Long> getTargetUserIds() {
        return userIds;
    }

    public Type getType() {
        return type;
    }
}
