package com.core.base.network.api.runtime;

/**
 * RuntimeComponent.
 */
public class RuntimeComponent {
}
