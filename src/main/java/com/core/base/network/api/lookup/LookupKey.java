package com.core.base.network.api.lookup;

/**
 * LookupKey.
 */
public class LookupKey {
}
