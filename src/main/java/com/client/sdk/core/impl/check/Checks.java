package com.client.sdk.core.impl.check;

/**
 * Checks.
 */
public class Checks {
}
