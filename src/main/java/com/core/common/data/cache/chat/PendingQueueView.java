package com.core.common.data.cache.chat;

/**
 * PendingQueueView.
 */
public class PendingQueueView {
}
