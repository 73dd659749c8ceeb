package com.lanvevo.android.upload;

/**
 * An upload of a file as it is (a voice message, a picture).
 */
public class DefaultUploadMessage extends UploadMessage {
}
