package com.shared.chat.model.user;

/**
 * Mention.
 */
public class Mention {
}
