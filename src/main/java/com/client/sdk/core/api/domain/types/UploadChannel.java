package com.client.sdk.core.api.domain.types;

/**
 * The file center a file was uploaded through.
 */
public enum UploadChannel {
    DEFAULT,
    CDN
}
