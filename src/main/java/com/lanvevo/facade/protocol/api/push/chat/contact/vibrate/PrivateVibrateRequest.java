package com.lanvevo.facade.protocol.api.push.chat.contact.vibrate;

/**
 * PrivateVibrateRequest.
 */
public class PrivateVibrateRequest {
}
