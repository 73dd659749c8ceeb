package com.lanvevo.client.service.messaging.model.gift;

import com.lanvevo.client.service.messaging.model.gift.rich.RichContent;

/**
 * GiftRichItem.
 */
public class GiftRichItem {
    private long count;
    private RichContent richBase;

    public GiftRichItem(long count, RichContent richBase) {
        this.count = count;
        this.richBase = richBase;
    }
}
