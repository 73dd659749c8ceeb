package com.kit.core.manager.source.index;

/**
 * IndexSource.
 */
public class IndexSource {
}
