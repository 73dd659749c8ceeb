package com.lanvevo.chat.data.search.index.convert;

/**
 * IndexEntryConverter.
 */
public class IndexEntryConverter {
}
