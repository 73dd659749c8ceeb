/*
 * Produces a screenshot-taken event that carries no data. Both overloads ignore their argument, so
 * the message path and the notice path give equivalent results.
 */
package com.lanvevo.message.mapping.content;

import com.d.a.l.b.c.a.d.ScreenshotTakenEvent;
import com.lanvevo.client.data.model.message.system.group.notice.EmptyNotice;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

public final class ScreenshotConverter {

    public static ScreenshotTakenEvent convertScreenshot(ChatMessageProto message) {
        return new ScreenshotTakenEvent();
    }

    public static ScreenshotTakenEvent convertScreenshot(
            EmptyNotice notice) {
        return new ScreenshotTakenEvent();
    }
}
