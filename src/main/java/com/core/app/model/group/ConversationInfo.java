package com.core.app.model.group;

/**
 * ConversationInfo.
 */
public class ConversationInfo {
}
