package com.lanvevo.chat.model.config;

/**
 * AccountConfig.
 */
public class AccountConfig {
    public Object getFeatureState() {
        return null;
    }

    public Object getLockMode() {
        return null;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean isNotifyEnabled() {
        return false;
    }

    public boolean isPrivateNotifyOn() {
        return false;
    }

    public boolean isSecuredNotifyOn() {
        return false;
    }
}
