package com.kit.core.manager.source.state;

/**
 * StateSource.
 */
public class StateSource {
}
