package com.lanvevo.android.upload;

/**
 * An upload of a video file.
 */
public class VideoUploadMessage extends UploadMessage {
}
