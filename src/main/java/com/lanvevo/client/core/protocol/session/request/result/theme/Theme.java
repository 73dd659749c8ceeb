package com.lanvevo.client.core.protocol.session.request.result.theme;

/**
 * The look a login or registration reply sets for the account.
 */
public interface Theme {
}
