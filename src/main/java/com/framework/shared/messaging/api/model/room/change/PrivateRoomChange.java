package com.framework.shared.messaging.api.model.room.change;


/**
 * PrivateRoomChange.
 */
public class PrivateRoomChange {
}
