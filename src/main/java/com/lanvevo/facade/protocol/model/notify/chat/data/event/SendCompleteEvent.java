package com.lanvevo.facade.protocol.model.notify.chat.data.event;

/**
 * SendCompleteEvent.
 */
public class SendCompleteEvent {
}
