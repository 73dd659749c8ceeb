package com.chat.core.lib.data.entity;

/**
 * Something known by an id.
 */
public interface Identified {

    long getId();
}
