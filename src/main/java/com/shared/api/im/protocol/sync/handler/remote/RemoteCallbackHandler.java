package com.shared.api.im.protocol.sync.handler.remote;

/**
 * RemoteCallbackHandler.
 */
public class RemoteCallbackHandler {
}
