package com.lanvevo.facade.protocol.api.client.outgoing.request.dispatch;

/**
 * ExtItem.
 */
public class ExtItem {
}
