/*
 * Returns a new EmptyNotice for screenshot notices; the message argument is never read.
 */
package com.lanvevo.app.data.mapper.message.system.notice;

import com.lanvevo.client.data.model.message.system.group.notice.EmptyNotice;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

final class ScreenshotNoticeMapper {

    public static EmptyNotice mapScreenshot(ChatMessageProto message) {
        return new EmptyNotice();
    }
}
