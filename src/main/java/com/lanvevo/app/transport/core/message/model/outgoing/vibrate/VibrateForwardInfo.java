package com.lanvevo.app.transport.core.message.model.outgoing.vibrate;

/**
 * VibrateForwardInfo.
 */
public class VibrateForwardInfo {
}
