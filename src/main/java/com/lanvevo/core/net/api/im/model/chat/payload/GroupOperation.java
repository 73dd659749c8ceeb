package com.lanvevo.core.net.api.im.model.chat.payload;

/**
 * GroupOperation.
 */
public class GroupOperation {
}
