package com.common.app.im.chat.data.model.entity.target;

import com.lanvevo.core.net.api.im.model.chat.payload.FileRecall;

/**
 * ChatTarget.
 */
public class ChatTarget extends FileRecall {
}
