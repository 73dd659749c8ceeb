package com.lanvevo.app.net.api.client.model.response.wallet;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * The reply to a withdrawal from a game into the wallet; it carries only the result.
 */
public class GameCashResponse extends BaseMessage {
}
