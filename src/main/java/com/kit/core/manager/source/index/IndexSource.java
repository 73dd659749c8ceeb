package com.kit.core.manager.source.index;

import com.lanvevo.core.manager.chat.extra.index.ChatIndex;

/**
 * IndexSource: the search index that a chat manager hands out, read through ChatIndex.
 */
public class IndexSource extends ChatIndex {
}
