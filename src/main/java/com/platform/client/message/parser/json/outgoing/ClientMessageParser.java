package com.platform.client.message.parser.json.outgoing;

import com.app.client.core.api.params.ParamsFactory;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.platform.common.im.core.net.MessageParser;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;

import java.util.Iterator;

/** The frame codec: a frame is a json object whose one key is the label and whose value the params. */
public class ClientMessageParser implements MessageParser {

    @Override
    public JsonPacket parse(String frame) throws JsonException {
        JsonObject object = ParamsFactory.parseParams(frame);
        Iterator<String> keys = object.keys();
        if (!keys.hasNext()) {
            throw new JsonException("Frame without label: " + frame);
        }
        String label = keys.next();
        JsonObject params;
        try {
            params = object.getObject(label);
        } catch (JsonException e) {
            params = ParamsFactory.newParams();
        }
        return new JsonPacket(label, params);
    }

    @Override
    public String format(Command command) {
        JsonObject params = command.toParams();
        JsonObject frame = ParamsFactory.newParams();
        frame.put(command.getLabel(), params == null ? ParamsFactory.newParams() : params);
        return frame.toString();
    }
}
