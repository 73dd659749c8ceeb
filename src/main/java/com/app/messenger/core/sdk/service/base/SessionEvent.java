package com.app.messenger.core.sdk.service.base;

/**
 * What a session hands on to its client: a session listener is one, and dispatches the others.
 */
public interface SessionEvent {
}
