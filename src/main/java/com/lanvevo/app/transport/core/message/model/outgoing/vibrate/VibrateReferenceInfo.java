package com.lanvevo.app.transport.core.message.model.outgoing.vibrate;

/**
 * VibrateReferenceInfo.
 */
public class VibrateReferenceInfo {
}
