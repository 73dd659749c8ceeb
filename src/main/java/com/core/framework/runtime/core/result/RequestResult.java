package com.core.framework.runtime.core.result;

/**
 * RequestResult.
 */
public class RequestResult {
}
