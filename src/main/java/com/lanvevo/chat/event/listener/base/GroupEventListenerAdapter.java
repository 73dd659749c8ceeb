package com.lanvevo.chat.event.listener.base;

/**
 * GroupEventListenerAdapter.
 */
public class GroupEventListenerAdapter {
}
