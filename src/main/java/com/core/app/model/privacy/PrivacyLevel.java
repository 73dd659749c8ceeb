package com.core.app.model.privacy;

/**
 * PrivacyLevel.
 */
public class PrivacyLevel {
}
