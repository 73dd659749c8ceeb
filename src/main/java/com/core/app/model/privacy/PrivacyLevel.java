package com.core.app.model.privacy;

/**
 * Who may see the user: everyone, or only their contacts. UNKNOWN is an unset level.
 */
public enum PrivacyLevel {
    UNKNOWN,
    VISIBLE_TO_ALL,
    VISIBLE_TO_CONTACTS
}
