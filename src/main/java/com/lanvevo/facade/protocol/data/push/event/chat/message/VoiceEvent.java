package com.lanvevo.facade.protocol.data.push.event.chat.message;

/**
 * VoiceEvent.
 */
public class VoiceEvent {
}
