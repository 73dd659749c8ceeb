package com.lanvevo.client.service.messaging.model.gift;

/**
 * GiftRichItem.
 */
public class GiftRichItem {
}
