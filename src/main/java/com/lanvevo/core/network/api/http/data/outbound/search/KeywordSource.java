package com.lanvevo.core.network.api.http.data.outbound.search;

/**
 * KeywordSource.
 */
public class KeywordSource {
}
