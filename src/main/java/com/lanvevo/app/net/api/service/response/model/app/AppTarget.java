package com.lanvevo.app.net.api.service.response.model.app;

import com.lanvevo.chat.message.BaseMessage;

/**
 * AppTarget.
 */
public class AppTarget extends BaseMessage {
}
