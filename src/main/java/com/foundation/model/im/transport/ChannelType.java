package com.foundation.model.im.transport;

/** The way a message went to the server: over the long connection or by an HTTP request. */
public enum ChannelType {
    SOCKET,
    HTTP
}
