package com.lanvevo.android.upload.common;

/**
 * The kind of file an upload carries.
 */
public enum MediaType {
    image,
    video,
    sound,
    file
}
