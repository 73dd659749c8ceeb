package com.core.common.type.feature;

/**
 * FeatureState.
 */
public enum FeatureState {
    DISABLED;
}
