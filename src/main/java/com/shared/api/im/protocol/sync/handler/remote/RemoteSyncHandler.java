package com.shared.api.im.protocol.sync.handler.remote;

/**
 * RemoteSyncHandler.
 */
public class RemoteSyncHandler {
}
