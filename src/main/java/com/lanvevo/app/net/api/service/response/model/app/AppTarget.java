package com.lanvevo.app.net.api.service.response.model.app;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * AppTarget.
 */
public class AppTarget extends BaseMessage {
}
