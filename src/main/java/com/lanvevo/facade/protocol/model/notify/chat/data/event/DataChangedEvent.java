package com.lanvevo.facade.protocol.model.notify.chat.data.event;

/**
 * DataChangedEvent.
 */
public class DataChangedEvent {
}
