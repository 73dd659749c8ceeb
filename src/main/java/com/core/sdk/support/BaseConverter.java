package com.core.sdk.support;

/**
 * BaseConverter.
 */
public class BaseConverter {
}
