package com.sdk.model.im.chat.message.content.vibrate;

import com.app.chat.message.model.content.types.MessageContent;

/** The content of a vibration message: a vibration sent to a user or a group, or an answer to one. */
public interface VibrateContent extends MessageContent {
}
