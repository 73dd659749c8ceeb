package com.messaging.sdk.model.state;

/**
 * EmptySessionState.
 */
public class EmptySessionState {
}
