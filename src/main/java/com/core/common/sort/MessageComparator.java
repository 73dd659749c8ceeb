package com.core.common.sort;

/**
 * MessageComparator.
 */
public class MessageComparator {
}
