package com.core.common.type.feature;

/**
 * FeatureState.
 */
public class FeatureState {
    public static final int DISABLED = 0;
}
