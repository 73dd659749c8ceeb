package com.chat.client.model.action;

/**
 * One action a bot offers under its conversation, such as a keyboard button; the kinds of
 * action extend it.
 */
public abstract class ActionItem {
}
