package com.selvevik.client.modules.chat.protocol.serializer.message;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.selvevik.client.modules.chat.protocol.model.outbound.message.MessageRecord;
import com.zenlavio.GeoCoordinate;
import com.zenlavio.Reading;

/**
 * Writes the parameters of the IBQ command, an inline bot query: the bot it goes to ("mstuid",
 * which the server forwards it to, as it forwards other frames naming a user), the query's uuid
 * ("ibquuid", which the bot's IBQ answer carries back), the offset of the page ("ofs"), the text
 * ("msg"), then whichever extras are present (a coordinate as "lat"/"lng", the bot id as "url",
 * an attachment's count and duration as "cc"/"mid", the keys UserCardCodec uses for a Reading).
 */
public final class MessageRecordConverter {

    private MessageRecordConverter() {
    }

    public static JsonObject convert(MessageRecord record) {
        ParamsBuilder builder = new ParamsBuilder()
                .putLong("mstuid", record.getMessageId())
                .putString("ibquuid", record.getSenderName())
                .putLong("ofs", record.getSentAt())
                .putString("msg", record.getBody())
                .putString("rid", record.getConversationId())
                .putInt("msgtp", record.getType());
        MessageRecord.Extras extras = record.getExtras();
        builder.putStringIfNotNull("name", extras.getName())
                .putStringOptional("url", extras.getLink());
        if (extras.getMentions().isPresent()) {
            GeoCoordinate coordinate = extras.getMentions().get();
            builder.putDouble("lat", coordinate.getLatitude()).putDouble("lng", coordinate.getLongitude());
        }
        if (extras.getAttachment().isPresent()) {
            Reading reading = extras.getAttachment().get();
            builder.putInt("cc", reading.getCount()).putLong("mid", reading.getDuration());
        }
        return builder.getParams();
    }
}
