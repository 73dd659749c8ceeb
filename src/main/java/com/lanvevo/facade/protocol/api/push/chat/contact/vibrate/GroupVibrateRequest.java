package com.lanvevo.facade.protocol.api.push.chat.contact.vibrate;

/**
 * GroupVibrateRequest.
 */
public class GroupVibrateRequest {
}
