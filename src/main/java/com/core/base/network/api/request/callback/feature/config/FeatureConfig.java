package com.core.base.network.api.request.callback.feature.config;

/**
 * FeatureConfig.
 */
public class FeatureConfig {
    public enum Category {
        UNKNOWN
    }

}
