package com.sdk.model.type.target;

/**
 * What a scanned QR code points at.
 */
public enum QrCodeTargetType {
    UNKNOWN,
    USER,
    GROUP
}
