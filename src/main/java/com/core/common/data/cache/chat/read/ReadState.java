package com.core.common.data.cache.chat.read;

/**
 * ReadState.
 */
public class ReadState {
}
