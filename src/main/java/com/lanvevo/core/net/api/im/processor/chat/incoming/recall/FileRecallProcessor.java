package com.lanvevo.core.net.api.im.processor.chat.incoming.recall;

import com.lanvevo.core.net.api.im.model.chat.payload.FileRecall;

/**
 * FileRecallProcessor.
 */
public class FileRecallProcessor {
    public static Object getInstance() {
        return null;
    }

    public void process(FileRecall a0) {
    }
}
