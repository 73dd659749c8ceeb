package com.lanvevo.core.network.api.http.data.inbound.search;

/**
 * YxctAoreResultData.
 */
public class YxctAoreResultData {
}
