package com.shared.api.im.protocol.sync.handler.remote;

/**
 * RemoteAckHandler.
 */
public class RemoteAckHandler {
}
