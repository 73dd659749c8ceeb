package com.lanvevo.core.net.api.im.model.chat.payload;

/**
 * FileRecall.
 */
public class FileRecall {
}
