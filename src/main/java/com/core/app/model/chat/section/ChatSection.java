package com.core.app.model.chat.section;

/**
 * ChatSection.
 */
public class ChatSection {
}
