package com.lanvevo.facade.sync.event;

/**
 * RoomUpdateEvent.
 */
public class RoomUpdateEvent {
}
