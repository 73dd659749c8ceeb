package com.app.sdk.client.core.remote.provider;

/**
 * BaseProvider.
 */
public class BaseProvider {
}
