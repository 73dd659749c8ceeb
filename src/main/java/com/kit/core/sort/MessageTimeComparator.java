package com.kit.core.sort;

/**
 * MessageTimeComparator.
 */
public class MessageTimeComparator {
}
