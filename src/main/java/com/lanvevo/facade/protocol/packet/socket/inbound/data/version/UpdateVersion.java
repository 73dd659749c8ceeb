package com.lanvevo.facade.protocol.packet.socket.inbound.data.version;

/** The server tells that a newer client version is out; the conversation list is reloaded on it. */
public class UpdateVersion {
}
