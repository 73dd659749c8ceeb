package com.app.client.shared.entity;

/**
 * Something the client keeps and finds again by its id.
 */
public interface Entity {
    long getId();
}
