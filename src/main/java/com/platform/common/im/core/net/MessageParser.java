package com.platform.common.im.core.net;

import com.d.b.b.a.o.json.JsonException;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;

/** Reads and writes the frames of the long connection: {"LABEL": params}. */
public interface MessageParser {
    /** The label and params of one frame's text; throws when the text is no such frame. */
    JsonPacket parse(String frame) throws JsonException;

    /** The text of the frame that carries the command. */
    String format(Command command);
}
