package com.lanvevo.core.network.api.http.data.inbound.search;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * YxctAoreResultData.
 */
public class YxctAoreResultData extends BaseMessage {
}
