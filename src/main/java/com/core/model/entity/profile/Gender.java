package com.core.model.entity.profile;

/**
 * A user's gender as an account entry carries it; the own entry of the share screen knows none.
 */
public enum Gender {
    UNKNOWN
}
