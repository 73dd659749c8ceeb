package com.core.framework.runtime.core.entity.search.index;

/**
 * IndexEntry.
 */
public class IndexEntry {
}
