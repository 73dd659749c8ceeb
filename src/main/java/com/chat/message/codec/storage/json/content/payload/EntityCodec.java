/*
 * Converts text-body entities, ranges of text tagged with a type and for hyperlinks a url and
 * sharable flag, to and from JSON. parseEntity and encodeEntity handle one entity, and the list
 * methods apply them across an array in order. ReplyCodec calls parseEntities and encodeEntities
 * for a message's entities array.
 */
package com.chat.message.codec.storage.json.content.payload;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.chat.message.model.text.entity.HyperlinkEntity;
import com.chat.message.model.text.entity.PlainEntity;
import com.chat.message.model.text.entity.Range;
import com.app.chat.message.text.body.TextBody;
import com.chat.message.model.text.entity.TextEntity;
import com.google.common.collect.ImmutableList;

import java.util.Iterator;

public final class EntityCodec extends ParamsWriter {

    public static TextBody.Entity parseEntity(JsonObject jsonObject) {
        TextBody.Entity entity;
        int intByKey = getIntByKey("", jsonObject);
        // Offset and length become the entity's Range whatever its type.
        int intByKey2 = getIntByKey("offset", jsonObject);
        int intByKey3 = getIntByKey("length", jsonObject);
        // If the Optional from getBooleanOptional is absent, or(true) makes the link sharable.
        boolean booleanValue = getBooleanOptional(jsonObject, "sharable").or(true).booleanValue();
        Range range = new Range(intByKey2, intByKey3);
        // Only HYPERLINK builds its own entity with url and sharable flag; every other type from
        // EntityType.from shares PlainEntity.getInstance(), so a url or sharable flag on them is
        // dropped.
        switch (TextEntity.EntityType.from(intByKey)) {
            case HYPERLINK:
                entity = new TextBody.Entity(range, new HyperlinkEntity(getStringOrEmpty(jsonObject, "url"), booleanValue));
                break;
            default:
                entity = new TextBody.Entity(range, PlainEntity.getInstance());
                break;
        }
        return entity;
    }

    /**
     * Keeps array order; an empty array gives an empty list.
     */
    public static ImmutableList<TextBody.Entity> parseEntities(JsonArray jsonArray) {
        ImmutableList.Builder builder = new ImmutableList.Builder();
        for (int i = 0; i < jsonArray.size(); i++) {
            builder.add(parseEntity(getParamsAt(jsonArray, i)));
        }
        return builder.build();
    }

    public static JsonObject encodeEntity(TextBody.Entity entity) {
        TextEntity entity2 = entity.getEntity();
        // Offset, length and type code are written for every entity, so parseEntity can rebuild
        // the Range and pick the type.
        ParamsBuilder putInt = new ParamsBuilder().putInt("offset", entity.getRange().getOffset()).putInt("length", entity.getRange().getLength()).putInt("", entity2.getType().getValue());
        // Only hyperlinks carry extra fields
        switch (entity2.getType()) {
            case HYPERLINK:
                // The casts depend on HYPERLINK entities being HyperlinkEntity instances; any
                // other class with that type would throw ClassCastException here.
                putInt.putString("url", ((HyperlinkEntity) entity2).getUrl());
                putInt.putBoolean("sharable", ((HyperlinkEntity) entity2).isSharable());
                break;
        }
        return putInt.getParams();
    }

    public static JsonArray encodeEntities(ImmutableList<TextBody.Entity> immutableList) {
        // Entities are added in iteration order, so parseEntities restores the same sequence.
        JsonArray newArray = newArray();
        Iterator<TextBody.Entity> it = immutableList.iterator();
        while (it.hasNext()) {
            newArray.add(encodeEntity(it.next()));
        }
        return newArray;
    }
}
