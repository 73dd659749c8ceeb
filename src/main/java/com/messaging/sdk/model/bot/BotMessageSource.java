package com.messaging.sdk.model.bot;

/**
 * BotMessageSource.
 */
public class BotMessageSource {
}
