package com.core.base.network.api.base;

/**
 * BaseComponent.
 */
public class BaseComponent {
}
