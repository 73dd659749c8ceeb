package com.lanvevo.app.transport.core.message.model.outgoing.vibrate;

/**
 * VibrateReceiptInfo.
 */
public class VibrateReceiptInfo {
}
