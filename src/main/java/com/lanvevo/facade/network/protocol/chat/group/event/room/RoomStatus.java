package com.lanvevo.facade.network.protocol.chat.group.event.room;

/**
 * RoomStatus.
 */
public class RoomStatus {
}
