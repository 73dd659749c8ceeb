/*
 * Message content that also reports which VibrateType it carries.
 */
package com.d.a.l.b.c.a.vibration;

import com.app.chat.message.model.content.types.MessageContent;
import com.d.a.l.b.c.a.type.VibrateType;

public interface VibrationAction extends MessageContent {
    VibrateType getVibrateType();
}
