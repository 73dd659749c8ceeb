/*
 * Turns an inbound broadcast payload into a dispatched event. handle reads a chat type, a category
 * and an array from the JSON, then picks a path by category. RCF goes to dispatchByChatType;
 * UNKNOWN converts the whole payload into a parameter map and dispatches it; every other category
 * is dropped. Nothing is kept between calls.
 */
package com.lanvevo.core.transport.protocol.message.handler.inbound.chat;

import com.core.data.chat.type.ChatType;
import com.client.sdk.core.impl.annotation.Marker;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.account.message.MessageCategory;
import com.lanvevo.core.event.dispatch.EventDispatcher;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.transport.protocol.message.model.inbound.common.GroupMemberMessage;
import com.lanvevo.app.transport.parser.GroupMemberParser;
import com.lanvevo.app.transport.parser.ParamMapParser;

@Marker(value="BM")
public final class BroadcastMessageHandler extends BaseMessageHandler {

    @Override
    protected void handle(JsonObject data) {
        ChatType chatType = ChatType.from(ParamsReader.getIntByKey("", data));
        MessageCategory category = MessageCategory.from(ParamsReader.getStringOrEmpty(data, ""));
        JsonArray array = ParamsReader.getArray(data, "");
        // The chat type and array are read before this switch even though only the RCF path uses
        // them.
        switch(category) {
            case RCF: {
                dispatchByChatType(chatType, array, data);
            }
            break;
            case UNKNOWN: {
                EventDispatcher.getInstance().dispatch(ParamMapParser.parse(data));
            }
            break;
            default:
                break;
        }
    }

    /**
     * Only GROUP_CHAT produces an event, and any other chat type leaves the array and data unused.
     * The msrid value from the outer payload is handed to the parser together with the array.
     */
    private void dispatchByChatType(ChatType chatType, JsonArray array, JsonObject data) {
        switch(chatType) {
            case GROUP_CHAT: {
                GroupMemberMessage message = GroupMemberParser.parse(array, ParamsReader.getLong(data, "msrid"));
                EventDispatcher.getInstance().dispatch(message);
            }
            break;
            default:
                break;
        }
    }
}
