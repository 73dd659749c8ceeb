package com.lanvevo.core.network.api.http.data.inbound.search;

import com.lanvevo.core.protocol.api.server.response.data.user.SimpleResultData;

/**
 * The reply of the search-result report: it carries nothing but its result code.
 */
public class YxctAoreResultData extends SimpleResultData {
}
