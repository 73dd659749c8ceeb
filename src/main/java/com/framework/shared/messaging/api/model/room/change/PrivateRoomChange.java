package com.framework.shared.messaging.api.model.room.change;

import com.foundation.app.media.file.transfer.request.body.FileUid;

/**
 * A change of the extra data ("esd") of the private chat with one user ("fuid").
 */
public class PrivateRoomChange extends FileUid {
    public PrivateRoomChange(long userId, String extraData) {
        super(userId, extraData);
    }
}
