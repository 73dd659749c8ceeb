package com.lanvevo.core.net.api.http.model.request.account;

import com.lanvevo.client.core.protocol.session.request.entity.info.Video;

import java.util.List;

/**
 * Changes who one kind of notification ("en") reaches: the users added to it ("anuids") and
 * those taken off it ("dnuids").
 */
public class EditPrivacyRequest implements Video {

    public enum NotificationType {
        ONLINE_STATUS("1"),
        READ_RECEIPT("2");

        private final String value;

        NotificationType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final NotificationType notificationType;
    private final List<Long> addedUserIds;
    private final List<Long> removedUserIds;

    public EditPrivacyRequest(NotificationType notificationType, List<Long> addedUserIds, List<Long> removedUserIds) {
        this.notificationType = notificationType;
        this.addedUserIds = addedUserIds;
        this.removedUserIds = removedUserIds;
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    public List<Long> getAddedUserIds() {
        return addedUserIds;
    }

    public List<Long> getRemovedUserIds() {
        return removedUserIds;
    }
}
