package com.kit.client.base.api.search.index.entry;

/**
 * SearchEntry.
 */
public class SearchEntry {
}
