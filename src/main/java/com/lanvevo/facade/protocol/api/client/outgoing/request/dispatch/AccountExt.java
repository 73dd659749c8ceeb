package com.lanvevo.facade.protocol.api.client.outgoing.request.dispatch;

/**
 * AccountExt.
 */
public class AccountExt {
}
