package com.lanvevo.core.network.api.http.data.inbound.search;

import com.lanvevo.chat.message.BaseMessage;

/**
 * YxctAoreResultData.
 */
public class YxctAoreResultData extends BaseMessage {
}
