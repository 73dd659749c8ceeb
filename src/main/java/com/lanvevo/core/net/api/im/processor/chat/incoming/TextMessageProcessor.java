package com.lanvevo.core.net.api.im.processor.chat.incoming;

import com.lanvevo.core.net.api.im.model.chat.payload.text.TextMessage;

/**
 * TextMessageProcessor.
 */
public class TextMessageProcessor {
    public void process(TextMessage a0) {
    }
}
