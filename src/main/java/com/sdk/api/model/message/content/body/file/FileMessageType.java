package com.sdk.api.model.message.content.body.file;

/** How a sent file is shown: as an audio file (played in the chat) or as a plain file. */
public enum FileMessageType {
    FILE,
    AUDIO_FILE
}
