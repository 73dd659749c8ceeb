package com.app.sdk.client.core.remote.protocol.parsers.server;

import com.client.sdk.core.api.remote.packet.inbound.http.fileserver.FileServerResponseData;

/**
 * ServerListParser.
 */
public class ServerListParser {
    public static Object parse(String a0, FileServerResponseData a1) {
        return null;
    }
}
